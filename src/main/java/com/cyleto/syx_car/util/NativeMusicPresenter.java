/*
 * Forwards play/pause, next and previous presses to the running MusicServic and does nothing when
 * the service is absent or its song list is empty.
 */
package com.cyleto.syx_car.util;

import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.service.MusicServic;

public class NativeMusicPresenter {




    public void playBtn() {
       MusicServic musicServic = MusicServic.getMusicService();
        if (musicServic == null) {
            return;
        }
        if (musicServic.getSongsInfos().size() == 0)
            return;
        if(!musicServic.isPlay()){
            // While the played flag in userData is unset, a press starts a song and sets the flag;
            // once it is set, every press goes to pausePlay, whether or not the service is
            // playing.
            if (!AppContent.getInstance().userData.isPlayed()){

                // A current index of -1 is replaced by 0 before playing, so the first song in the
                // list starts.
                if (musicServic.getCurrentListItem() == -1) {
                    musicServic.setCurrentListItem(0);
                    musicServic.playMusic(MusicServic.getMusicService().getSongsInfos().get(0).getId());
                } else {
                    musicServic.playMusic(MusicServic.getMusicService().getSongsInfos().get(MusicServic.getMusicService().getCurrentListItem()).getId());
                }
                AppContent.getInstance().userData.setPlayed(true);
            }else {
                musicServic.pausePlay();
            }

        }else {
            musicServic.pausePlay();
        }


        musicServic.getCurrentPlayName();

    }

    public void next() {

        MusicServic musicServic = MusicServic.getMusicService();
        if (musicServic == null) {
            return;
        }
        if (musicServic.getSongsInfos().size() == 0)
            return;

        musicServic.nextMusic(true);

    }

    public void front() {

        MusicServic musicServic = MusicServic.getMusicService();
        if (musicServic == null) {
            return;
        }
        if (musicServic.getSongsInfos().size() == 0)
            return;
        musicServic.frontMusic();


    }
}
