/*
 * Asks for a name in an AlertDialog built from a custom layout, with the preset name as hint.
 * Confirm passes the typed text, or the hint when nothing is typed, to CallBack.onEnsure and then
 * closes. When both are empty it calls onEmptyStr and stays open. Cancel closes without any
 * callback.
 */
package com.cyleto.syx_car.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyleto.syx_car.R;

public class SaveDialog extends DialogFragment implements View.OnClickListener {
    private TextView cancledialog;
    private TextView okdialog;
    private EditText ed_name;
    private CallBack callBack;
    private  String name="";

    public SaveDialog() {
    }
     /**
      * Must be called before the dialog is created, because onCreateDialog reads name only once,
      * into the hint.
      */
     public void setName(String name){
        this.name=name;
     }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//把白角去掉
        // Adds no view of its own; the content comes from the AlertDialog made in onCreateDialog.
        // That dialog already exists at this point, so its window background can be changed here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_eq_save_dg_layout, null);
        cancledialog = view.findViewById(R.id.cancel);
        okdialog = view.findViewById(R.id.confirm);
        ed_name = view.findViewById(R.id.ed_name);

        ed_name.setHint(name);

        cancledialog.setOnClickListener(this);
        okdialog.setOnClickListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // The name is chosen in order: typed text, then the hint, then onEmptyStr. For
                // example, with name "Rock" and nothing typed, onEnsure receives "Rock".
                if(!ed_name.getText().toString().equals("")) {
                    if (callBack != null) {
                        callBack.onEnsure(ed_name.getText().toString());
                    }
                    getDialog().dismiss();
                }else{
                    if(!ed_name.getHint().equals("")){
                        if (callBack != null) {
                            callBack.onEnsure(ed_name.getHint().toString());
                        }
                        getDialog().dismiss();
                    }else{
                        callBack.onEmptyStr();
                    }


                }
                break;
            case R.id.cancel:
                getDialog().dismiss();
                break;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * onEnsure receives the chosen non-empty name. onEmptyStr reports that neither the typed text
     * nor the hint supplied one.
     */
    public interface CallBack {
        void onEnsure(String text);

        void onEmptyStr();
    }
}
