package com.torvavel.history.ola.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvavel.history.ola.R;
import com.torvavel.history.ola.util.Preferences;

import java.io.IOException;
import java.io.InputStream;

public class PrivacyDialog extends Dialog {

    private CheckBox checkBox;
    private Button refuse;
    private Button agree;
    private TextView mPrivacyTv;
    private Context mContext;

    private OnRefuseListener onRefuseListener;
    private OnAgreeListener onAgreeListener;

    public interface OnRefuseListener {
        void refuse();
    }

    public interface OnAgreeListener {
        void agree();
    }

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
        mContext = context;
    }


    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    public void setOnRefuseListener(OnRefuseListener onRefuseListener) {
        this.onRefuseListener = onRefuseListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        initView();
        initEvent();
    }


    public void initView() {
        checkBox = findViewById(R.id.privacy_check);
        refuse = findViewById(R.id.privacy_refuse);
        agree = findViewById(R.id.privacy_agree);
        mPrivacyTv = findViewById(R.id.privacy_tv);
        mPrivacyTv.setText(readAssetsTxt(mContext, "pcy"));
    }

    public void initEvent() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.get().putBoolean("privacy", isChecked);
            }
        });

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRefuseListener != null) {
                    onRefuseListener.refuse();
                }
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAgreeListener != null) {
                    onAgreeListener.agree();
                }
            }
        });

    }


    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    public static String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "读取错误，请检查文件名";
    }


}
