/*
 * Lets the user edit the eight equalizer bands of one preset, either a new one (no "id" extra) or
 * a stored DatabaseEntity loaded through LitePal. Dragging a bar records the value in seekValues,
 * and releasing it sends all eight values to the device through CwBluetoothPower. Reset moves
 * every band to 12, copies the values into the entity and sends them. Save asks for a name, copies
 * the values and saves the row. On success it also sends the values, stores the selection and
 * values in AppContent's userData, and opens EqPresetsActivity with CLEAR_TOP.
 */
package com.cyleto.syx_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syretix.power.cwpower.CwBluetoothPower;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.base.DatabaseEntity;
import com.cyleto.syx_car.dialog.SaveDialog;
import com.cyleto.syx_car.util.CustomToast;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.view.VerticalSeekBar;

import org.litepal.LitePal;

import java.util.Arrays;

public class CustomEqAcitivity extends ActivityBase implements VerticalSeekBar.OnSeekBarChangeListener,
        View.OnClickListener {

    private VerticalSeekBar eqSeekbar1;
    private VerticalSeekBar eqSeekbar2;
    private VerticalSeekBar eqSeekbar3;
    private VerticalSeekBar eqSeekbar4;
    private VerticalSeekBar eqSeekbar5;
    private VerticalSeekBar eqSeekbar6;
    private VerticalSeekBar eqSeekbar7;
    private VerticalSeekBar eqSeekbar8;
    private Button customEqSave;
    private Button customEqReset;
    /**
     * Band values in slider order, index 0 to 7 matching the ids passed to
     * setOnSeekBarChangeListener; 12 is the value reset returns every band to, and initView
     * replaces this array with entity.getSeeks().
     */
    private int[] seekValues = new int[]{12, 12, 12, 12, 12, 12, 12, 12};
    private CustomToast customToast;
    /**
     * The row being edited; it only reaches the database when the save dialog confirms and
     * entity.save() runs.
     */
    private DatabaseEntity entity;
    /**
     * Value of the "id" extra, where 0 means a new preset; onProgressChanged has a parameter of
     * the same name that hides this field.
     */
    private int id;
    /**
     * Value of the "size" extra, used both in the default preset name and, minus one, as the
     * stored selection index; with size 3 the name is "PRESETS 3" and the index is 2.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_eq_layout);
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(this.getClass());
        initView();
    }

    private void initView() {
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
        eq_menu.setImageResource(R.mipmap.eqmenu_ch);
        id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            // The empty name is what later makes the save dialog offer the "PRESETS " + size
            // default.
            entity = new DatabaseEntity("", 12, 12, 12, 12, 12, 12, 12, 12);
        } else {
            entity = LitePal.find(DatabaseEntity.class, id);
        }
        size = getIntent().getIntExtra("size", 0);
        customToast = new CustomToast(this);
        eqSeekbar1 = findViewById(R.id.eq_seekbar1);
        // The second argument comes back as id in onProgressChanged, so it must equal the band's
        // index in seekValues.
        eqSeekbar1.setOnSeekBarChangeListener(this, 0);
        eqSeekbar2 = findViewById(R.id.eq_seekbar2);
        eqSeekbar2.setOnSeekBarChangeListener(this, 1);
        eqSeekbar3 = findViewById(R.id.eq_seekbar3);
        eqSeekbar3.setOnSeekBarChangeListener(this, 2);
        eqSeekbar4 = findViewById(R.id.eq_seekbar4);
        eqSeekbar4.setOnSeekBarChangeListener(this, 3);
        eqSeekbar5 = findViewById(R.id.eq_seekbar5);
        eqSeekbar5.setOnSeekBarChangeListener(this, 4);
        eqSeekbar6 = findViewById(R.id.eq_seekbar6);
        eqSeekbar6.setOnSeekBarChangeListener(this, 5);
        eqSeekbar7 = findViewById(R.id.eq_seekbar7);
        eqSeekbar7.setOnSeekBarChangeListener(this, 6);
        eqSeekbar8 = findViewById(R.id.eq_seekbar8);
        eqSeekbar8.setOnSeekBarChangeListener(this, 7);
        // The values start as the entity's, and these calls fill the bars only. seekValues changes
        // only in onProgressChanged when fromUser is true.
        seekValues = entity.getSeeks();
        eqSeekbar1.setProgress(entity.getSeek1());
        eqSeekbar2.setProgress(entity.getSeek2());
        eqSeekbar3.setProgress(entity.getSeek3());
        eqSeekbar4.setProgress(entity.getSeek4());
        eqSeekbar5.setProgress(entity.getSeek5());
        eqSeekbar6.setProgress(entity.getSeek6());
        eqSeekbar7.setProgress(entity.getSeek7());
        eqSeekbar8.setProgress(entity.getSeek8());
        customEqSave = findViewById(R.id.custom_eq_save);
        customEqSave.setOnClickListener(this);
        customEqReset = findViewById(R.id.custom_eq_reset);
        customEqReset.setOnClickListener(this);
    }

    /**
     * Copies seekValues into the entity's eight fields; drags alone never touch the entity, so
     * this must run before entity.save().
     */
    private void setValues() {
        entity.setSeek1(seekValues[0]);
        entity.setSeek2(seekValues[1]);
        entity.setSeek3(seekValues[2]);
        entity.setSeek4(seekValues[3]);
        entity.setSeek5(seekValues[4]);
        entity.setSeek6(seekValues[5]);
        entity.setSeek7(seekValues[6]);
        entity.setSeek8(seekValues[7]);
    }
    private long tomeCount = 0;

    @Override
    public void onProgressChanged(VerticalSeekBar eqSeekBar, int proess, boolean fromUser, int id) {
        // Only user-driven changes are recorded, so setProgress calls made during load leave
        // seekValues unchanged; reset sets them itself.
        if (fromUser) {
            seekValues[id] = proess;
        }
    }

    @Override
    public void onStopTrackingTouch(int progress, int id) {
        sendSeekValues();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_eq_reset:
                eqSeekbar1.setProgress(12);
                eqSeekbar2.setProgress(12);
                eqSeekbar3.setProgress(12);
                eqSeekbar4.setProgress(12);
                eqSeekbar5.setProgress(12);
                eqSeekbar6.setProgress(12);
                eqSeekbar7.setProgress(12);
                eqSeekbar8.setProgress(12);
                // The setProgress calls above are not user input, so onProgressChanged skips them
                // and the array must be filled here before sending.
                Arrays.fill(seekValues, 12);
                // Updates the entity in memory only; the stored row keeps its old values until the
                // user saves.
                setValues();
                sendSeekValues();
                break;
            case R.id.custom_eq_save:
                SaveDialog dialog = new SaveDialog();
                dialog.show(getFragmentManager(), "save");
                // A preset with a stored name keeps it as the suggestion; an unnamed one gets
                // "PRESETS " followed by size.
                dialog.setName(entity.getName().equals("") ? "PRESETS " + size : entity.getName());
                dialog.setCallBack(new SaveDialog.CallBack() {
                    @Override
                    public void onEnsure(String name) {
                        entity.setName(name);
                        setValues();
                        // LitePal's save returns false on failure, and then nothing is sent,
                        // stored or opened.
                        if (entity.save()) {
                            sendSeekValues();
                            // Reads the "size" extra again rather than the size field; both hold
                            // the same value, so with size 4 the selected item becomes 3.
                            AppContent.getInstance().userData.setEqSelectItem(getIntent().getIntExtra("size", 0) - 1);
                            Intent intent = new Intent(CustomEqAcitivity.this, EqPresetsActivity.class);
                            // EqActivity reads this array back in onResume and on
                            // ACTION_EQ_CHANGE, which is how the main screen shows the saved
                            // bands.
                            AppContent.getInstance().userData.setCustomEq(seekValues);
                            AppContent.getInstance().userData.setTest(size - 1);
                            // A new EqPresetsActivity (not the one below), whose onCreate reads the rows and the selection.
                            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }

                    @Override
                    public void onEmptyStr() {
                        // Only a toast; the entity is neither renamed nor saved.
                        customToast.show("Can not be empty", 1000);
                    }
                });
                break;
        }
    }

    private void sendSeekValues() {
        // All eight bands go in one CustomEqType call, in index order.
        CwBluetoothPower.getInstance().getPowerControl().CustomEqType(seekValues[0], seekValues[1], seekValues[2], seekValues[3], seekValues[4], seekValues[5], seekValues[6], seekValues[7]);
    }
}
