/*
 * Shows equalizer presets in a two-column grid and sends the chosen one to the amplifier through
 * CwBluetoothPower. creatData fills the shared list with fixed presets from two parallel resource
 * arrays, then one entry per stored DatabaseEntity, then a last tile that opens CustomEqAcitivity.
 * The adapter's convert binds each entry and highlights the row whose position equals the field
 * index. Taps move index and set seekValues, and long presses on stored entries open a
 * rename/delete popup. onPause writes index and seekValues to AppContent's userData, and an
 * "ACTION_EQ_CHANGE" EventBus message, received only between onStart and onStop, reads them back.
 */
package com.cyleto.syx_car.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syretix.power.cwpower.CwBluetoothPower;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.MultiItemCommonAdapter;
import com.cyleto.syx_car.adapter.MultiItemTypeSupport;
import com.cyleto.syx_car.adapter.ViewHolder;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.base.DatabaseEntity;
import com.cyleto.syx_car.datactrl.ConstantDefine;
import com.cyleto.syx_car.dialog.SaveDialog;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.util.CustomToast;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.view.ShowPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class EqPresetsActivity extends ActivityBase {
    /**
     * Position of the highlighted tile, or -1 when none; a delete above it shifts it down by one.
     */
    private int index = -1;
    private MultiItemCommonAdapter adapter;
    private ViewGroup dialogView;
    private PopupWindow mDialog;
    private RecyclerView eqList;
    /**
     * Each map holds "normal" and "press" drawable ids and "data", which is a DatabaseEntity for
     * stored presets and null for every other tile.
     */
    private ArrayList<Map<String,Object>> list = new ArrayList<>();
    private CwBluetoothPower cPower;
    /**
     * Band values of the current selection; index 0 to 7 are sent to the device for stored presets
     * and saved to userData in onPause.
     */
    private int[] seekValues;// 8个eq值
    private CustomToast customToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eq_presets_layout);
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(this.getClass());
        initView();
        selectRecyclerViewItem();
    }

    /**
     * userData's test value is a position to scroll to, with -1 meaning none; it is reset to -1
     * after use, so the scroll happens once per request.
     */
    private void selectRecyclerViewItem(){
        if(AppContent.getInstance().userData.getTest()!=-1) {
            eqList.smoothScrollToPosition(AppContent.getInstance().userData.getTest());
            adapter.notifyDataSetChanged();
            AppContent.getInstance().userData.setTest(-1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so useEvent only runs while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mDialog != null) mDialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved here so initView can restore the same highlight as index next time the screen is
        // built.
        AppContent.getInstance().userData.setEqSelectItem(index);
        AppContent.getInstance().userData.setCustomEq(seekValues);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void useEvent(EventMessage msg){
        switch (msg.getAction()){
            case "ACTION_EQ_CHANGE":
                // Both rows are only scheduled for rebinding, and index is updated before they
                // rebind, so the new row draws pressed and the old one normal.
                adapter.notifyItemChanged(AppContent.getInstance().userData.eqSelectItem);// 选中
                adapter.notifyItemChanged(index);// 取消上次选中
                index = AppContent.getInstance().userData.eqSelectItem;
                seekValues = AppContent.getInstance().userData.getCustomEq();
                break;
        }
    }

    private void initView() {
        cPower = CwBluetoothPower.getInstance();
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
        eq_menu.setImageResource(R.mipmap.eqmenu_ch);
        // Inflated once and reused for every long press; each long press installs fresh click
        // listeners on its three buttons.
        dialogView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.eqpresets_popupwindow,null);
        seekValues = AppContent.getInstance().userData.getCustomEq();
        customToast = new CustomToast(this);

        eqList = findViewById(R.id.eq_list);
        // eq list item
        creatData();// 添加预制项目
        // Taken from userData after the list is filled; a value outside the list highlights no
        // row.
        index = AppContent.getInstance().userData.getEqSelectItem();// 上次选中项目
        adapter = new MultiItemCommonAdapter<Map<String,Object>>(this, list, new MultiItemTypeSupport<Map<String, Object>>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.eq_list_item;
            }

            @Override
            public int getItemViewType(int position, Map<String, Object> stringObjectMap) {
                return 0;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, Map<String,Object> map, int position) {
                // Only stored presets carry an entity, so only they show a name label.
                final DatabaseEntity entity = (DatabaseEntity) map.get("data");
                TextView textView = holder.getView(R.id.eq_list_item_tv);
                if(entity != null){ textView.setVisibility(View.VISIBLE); textView.setText(entity.getName());// 数据库项目才有设置名称
                }else textView.setVisibility(View.INVISIBLE);

                // The pressed image and eq_press colour mark the selected row, and every other row
                // gets the normal image and white text.
                if (index != position) { holder.setImageResource(R.id.eq_list_item, (Integer) map.get("normal")); textView.setTextColor(ContextCompat.getColor(EqPresetsActivity.this, R.color.white)); }
                else { holder.setImageResource(R.id.eq_list_item, (Integer) map.get("press")); textView.setTextColor(ContextCompat.getColor(EqPresetsActivity.this,R.color.eq_press)); } // 监听每个item
                holder.setOnClickListener(R.id.eq_list_item, new View.OnClickListener() { @Override public void onClick(View v) {
                        // The last tile is the customize tile, whose map has no entity, so the id
                        // extra is 0 here and size reports the current tile count.
                        if(position == list.size()-1){
                            Intent intent = new Intent(EqPresetsActivity.this,CustomEqAcitivity.class);
                            intent.putExtra("id",entity != null ? entity.getID() : 0);// 传ID
                            intent.putExtra("size",list.size());// 有多少个了
                            startActivityBase(intent);
                        }else {
                            // Tapping the row that is already selected changes nothing and sends
                            // nothing to the device.
                            if (index != position) {
                                adapter.notifyItemChanged(position);// 选中
                                adapter.notifyItemChanged(index);// 取消上次选中
                                index = position;
                                // Positions 0 to 4 are fixed presets, and the device type code
                                // differs from the position; for example, tapping position 1 loads
                                // EQ_CLASICAL and sends setEqType(4).
                                if (index == 0) { seekValues =  ConstantDefine.EQ_NORMAL; cPower.getPowerControl().setEqType(0); }
                                else if (index == 1){ seekValues =  ConstantDefine.EQ_CLASICAL;cPower.getPowerControl().setEqType(4);}
                                else if (index == 2){ seekValues =  ConstantDefine.EQ_POP;cPower.getPowerControl().setEqType(1);}
                                else if (index == 3) { seekValues =  ConstantDefine.EQ_JAZZ; cPower.getPowerControl().setEqType(3);}
                                else if (index == 4) { seekValues =  ConstantDefine.EQ_ROCK; cPower.getPowerControl().setEqType(2);}
                                else {
                                    // Any later position is a stored preset, and all eight of its
                                    // values go to the device in one CustomEqType call.
                                    seekValues =  entity.getSeeks();
                                    cPower.getPowerControl().CustomEqType(seekValues[0], seekValues[1], seekValues[2], seekValues[3], seekValues[4], seekValues[5], seekValues[6], seekValues[7]);
                                }
                            }
                        }
                    }
                });
                // 监听长按的操作
                if(position > 4 && position != list.size()-1){// 数据库的才有长按功能
                    // Only stored presets (past position 4 and before the customize tile) get the
                    // rename/delete popup.
                    holder.setOnLongClickListener(R.id.eq_list_item, new View.OnLongClickListener() { @Override
                        public boolean onLongClick(View v) {
                            // Kept in mDialog so onDestroy can dismiss a popup that is still
                            // showing.
                            mDialog = ShowPopupWindow.showPopupWindow(EqPresetsActivity.this, dialogView);
                            View.OnClickListener listener = new View.OnClickListener() { @Override
                                public void onClick(View v) {
                                    switch (v.getId()){
                                        case R.id.eq_back:break;// 取消销毁
                                        case R.id.eq_delete:
                                            // Deletes the database row first, then the list entry
                                            // at the same position.
                                            entity.delete();
                                            list.remove(position);
                                            // Click handlers capture the position they were bound
                                            // with, so rows below a removed one keep stale
                                            // positions until the range notify that follows
                                            // rebinds them.
                                            adapter.notifyItemRemoved(position);
                                            // Keeps the highlight on the same preset: with index
                                            // 7, deleting 6 makes it 6, and deleting 7 clears it
                                            // to -1.
                                            if(position == index) index = -1; else if(position < index) index--;
                                            // 需要这句，不然位置有误
                                            if(position != list.size())notifyItemRangeChanged(position,list.size()-position);
                                            break;
                                        case R.id.eq_rename:
                                            SaveDialog saveDialog = new SaveDialog();
                                            saveDialog.show(getFragmentManager(), "save");
                                            // A stored preset with an empty name is offered
                                            // "PRESETS 1" as the starting text.
                                            saveDialog.setName(entity.getName().equals("")?"PRESETS 1":entity.getName());
                                            saveDialog.setCallBack(new SaveDialog.CallBack() { @Override
                                                public void onEnsure(String name) {
                                                    entity.setName(name);
                                                    // The new name is persisted and the row rebinds to
                                                    // show it; an empty entry only triggers the toast
                                                    // below and leaves the entity as it was.
                                                    entity.save();
                                                    notifyItemChanged(position);
                                                }

                                                @Override
                                                public void onEmptyStr() {
                                                    customToast.show("Can not be empty",1000);
                                                }
                                            });
                                            break;
                                    }
                                    // Runs after any of the three buttons, so the popup always
                                    // closes, including after cancel.
                                    mDialog.dismiss();
                                }
                            };
                            dialogView.findViewById(R.id.eq_rename).setOnClickListener(listener);
                            dialogView.findViewById(R.id.eq_delete).setOnClickListener(listener);
                            dialogView.findViewById(R.id.eq_back).setOnClickListener(listener);
                            return true;// 返回true，onClick将不做处理
                        }
                    });
                } else {
                    // A recycled cell that shows no stored preset keeps no earlier long press.
                    holder.setOnLongClickListener(R.id.eq_list_item, null);
                }
            }
        };
        // Two columns, so tiles fill row by row in list order.
        eqList.setLayoutManager(new GridLayoutManager(this, 2));
        eqList.setAdapter(adapter);
    }

    /**
     * Fills the field list in place and returns it; the order (fixed presets, stored presets,
     * customize tile) is what the click and long-press position checks rely on.
     */
    private ArrayList<Map<String,Object>> creatData() {
        TypedArray normalArray = getResources().obtainTypedArray(R.array.eq_presets_normal);
        TypedArray pressArray = getResources().obtainTypedArray(R.array.eq_presets_press);
        // The press array is read at the same index as the normal array, so the two resource
        // arrays are expected to line up entry for entry.
        for(int i = 0; i < normalArray.length(); i++){
            Map<String,Object> map = new ArrayMap<>();
            map.put("normal", normalArray.getResourceId(i,0));
            map.put("press",pressArray.getResourceId(i,0));
            map.put("data",null);
            list.add(map);
        }
        // TypedArray objects must be recycled after use, so both are released once their ids are
        // copied.
        normalArray.recycle();
        pressArray.recycle();
        // Stored presets appear in the order LitePal's findAll returns them.
        List<DatabaseEntity> entities = LitePal.findAll(DatabaseEntity.class);
        for(DatabaseEntity entity : entities){
            Map<String,Object> map = new ArrayMap<>();
            map.put("normal", R.mipmap.scene_custom);
            map.put("press",R.mipmap.scene_custom_on);
            map.put("data",entity);// 添加数据
            list.add(map);
        }
        Map<String,Object> map = new ArrayMap<>();
        map.put("normal",R.mipmap.scene_customize);
        map.put("press",R.mipmap.scene_customize_on);
        map.put("data",null);
        list.add(map);
        return list;
    }


}
