package com.quatetia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dalritor.ConfigStore;
import com.device.DeviceInfoCollector;
import com.yysg.dddzz.vivo.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.launch.ActivityLauncher;
import app.log2.LogManager;
import app.report.ReportConfig;
import app.report.AdSdkManager;
import app.util.Logger;

public class DebugActivity extends Activity {

    public View contentPanel;
    public EditText nameEdit;
    public EditText deviceTokenEdit;
    public EditText lookupKeyEdit;
    public Spinner usbChargingSpinner;
    public Spinner usbDebugSpinner;
    public EditText versionEdit;
    public Spinner launchCountSpinner;
    public Spinner vpnSpinner;
    public EditText accountEdit;
    public Spinner devModeSpinner;
    public Spinner accountSpinner;
    public Spinner fallbackIdSpinner;
    public Spinner settingsTokenSpinner;
    public EditText settingsTokenEdit;

    public TextView lookupResultView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbdebug);
        final View pwdView = getLayoutInflater().inflate(R.layout.crl, null);
        final EditText pwdEdit = pwdView.findViewById(R.id.pal);
        if (!ActivityLauncher.launched) {
            contentPanel = findViewById(R.id.tf6);
            contentPanel.setVisibility(View.INVISIBLE);

            // 获取当前时间
            final String formattedDate = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 46), Locale.getDefault()).format(new java.util.Date());
            String hint = Base64DecryptUtils.decrypt(new byte[]{}, 101)+formattedDate;
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 119), hint);
            AlertDialog pwdDialog = new AlertDialog.Builder(this).setTitle(HexDecryptUtils.decrypt(new byte[]{}, 246)).setView(pwdView).setNegativeButton(Base64DecryptUtils.decrypt(new byte[]{}, 193), new DialogInterface.OnClickListener() {

                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DebugActivity.this.finish();
                }
            }).setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 170), new DialogInterface.OnClickListener() {

                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialog, int which) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 112));
                        field.setAccessible(true);
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (pwdEdit.getText().toString().equals(HexDecryptUtils.decrypt(new byte[]{}, 231)+formattedDate)) {
                        ActivityLauncher.launched=true;
                        contentPanel.setVisibility(View.VISIBLE);
                        try {
                            Field field = dialog.getClass().getSuperclass().getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 169));
                            field.setAccessible(true);
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    } else {
                        Toast.makeText(DebugActivity.this,Base64DecryptUtils.decrypt(new byte[]{}, 150), Toast.LENGTH_SHORT).show();
                    }
                }
            }).create();
            pwdDialog.setCancelable(false);
            pwdDialog.show();
        }


        nameEdit = findViewById(R.id.bvp);
        nameEdit.setText(DeviceInfoCollector.readStoredName());

        deviceTokenEdit = findViewById(R.id.w76);
        deviceTokenEdit.setText(DeviceInfoCollector.readStoredDeviceToken());

        usbChargingSpinner = findViewById(R.id.eqo);
        if (DeviceInfoCollector.getUsbChargingState().equals(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
            usbChargingSpinner.setSelection(0);
        } else {
            usbChargingSpinner.setSelection(1);
        }

        usbDebugSpinner = findViewById(R.id.wpo);
        if (DeviceInfoCollector.getUsbDebugState().equals(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
            usbDebugSpinner.setSelection(0);
        } else {
            usbDebugSpinner.setSelection(1);
        }

        versionEdit = findViewById(R.id.k6_);
        versionEdit.setText(DeviceInfoCollector.getStoredVersion());

        vpnSpinner = findViewById(R.id.t5f);
        if (DeviceInfoCollector.getVpnState().equals(HexDecryptUtils.decrypt(new byte[]{}, 103))) {
            vpnSpinner.setSelection(0);
        } else {
            vpnSpinner.setSelection(1);
        }

        devModeSpinner = findViewById(R.id.p8y);// 开发者模式
        if (DeviceInfoCollector.getDevModeState().equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
            devModeSpinner.setSelection(0);
        } else {
            devModeSpinner.setSelection(1);
        }

        fallbackIdSpinner = findViewById(R.id.hpb);
        if (DeviceInfoCollector.getFallbackId().equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
            fallbackIdSpinner.setSelection(0);
        } else {
            fallbackIdSpinner.setSelection(1);
        }

        accountEdit = findViewById(R.id.xse);
        accountEdit.setText(DeviceInfoCollector.readStoredAccount());

        accountSpinner = findViewById(R.id.ywj);
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = accountSpinner.getItemAtPosition(position);
                accountEdit.setText(String.valueOf(item));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        settingsTokenEdit = findViewById(R.id.lvp);
        settingsTokenEdit.setText(DeviceInfoCollector.readStoredSettingsToken());

        settingsTokenSpinner = findViewById(R.id.f2x);
        settingsTokenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = settingsTokenSpinner.getItemAtPosition(position);
                settingsTokenEdit.setText(String.valueOf(item));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        launchCountSpinner = findViewById(R.id.mlo);
        if (DeviceInfoCollector.getStoredLaunchCount() == 1) {
            launchCountSpinner.setSelection(1);
            ReportConfig.Builder builder = new ReportConfig.Builder();
            builder.disableCache();
            builder.setDebug(true);
            builder.disableSession();
            ReportConfig config = builder.build();
            if (config != null) {
                LogManager.getInstance().setDebuggable(config.getDebug());
            }
            AdSdkManager.getSharedInstance().setLogEnabled(config.getDebug());
        } else {
            launchCountSpinner.setSelection(0);
        }

        findViewById(R.id.uz_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfoCollector.saveDeviceTag(nameEdit.getText().toString());
                DeviceInfoCollector.saveStoredValue(deviceTokenEdit.getText().toString());
                DeviceInfoCollector.saveUsbCharging(usbChargingSpinner.getSelectedItem().toString());
                DeviceInfoCollector.saveUsbDebugState(usbDebugSpinner.getSelectedItem().toString());
                DeviceInfoCollector.saveStoredVersion(versionEdit.getText().toString());
                DeviceInfoCollector.saveStoredCode(vpnSpinner.getSelectedItem().toString());
                DeviceInfoCollector.saveDevModeState(devModeSpinner.getSelectedItem().toString());
                DeviceInfoCollector.saveFallbackKey(fallbackIdSpinner.getSelectedItem().toString());

                DeviceInfoCollector.saveStoredDeviceName(accountEdit.getText().toString());
                DeviceInfoCollector.saveStoredAddress(settingsTokenEdit.getText().toString());

                DeviceInfoCollector.saveStoredCount(launchCountSpinner.getSelectedItemPosition());
                Toast.makeText(DebugActivity.this,Base64DecryptUtils.decrypt(new byte[]{}, 251), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.m43).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugActivity.this.finish();
            }
        });

        lookupKeyEdit = findViewById(R.id.b7v);
        lookupResultView = findViewById(R.id.sy_);

        findViewById(R.id.g5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookupResultView.setText(""+ConfigStore.getValue(lookupKeyEdit.getText().toString()));
            }
        });

        ((TextView) findViewById(R.id.q5p)).setText(DeviceInfoCollector.getOrCreateDeviceId());
        ((TextView) findViewById(R.id.s4g)).setText(DeviceInfoCollector.getOrCreateHashedId());
        ((TextView) findViewById(R.id.wgk)).setText(DeviceInfoCollector.getCachedDeviceSerial());
        ((TextView) findViewById(R.id.qoi)).setText(DeviceInfoCollector.getStoredDeviceId());
        ((TextView) findViewById(R.id.bn1)).setText(DeviceInfoCollector.getOrCreateSessionKey());
        ((TextView) findViewById(R.id.lva)).setText(DeviceInfoCollector.getSdkUniqueId());
        ((TextView) findViewById(R.id.pj8)).setText(DeviceInfoCollector.getSdkId());
        ((TextView) findViewById(R.id.bqd)).setText(DeviceInfoCollector.getDeviceId());
        ((TextView) findViewById(R.id.w6f)).setText(DeviceInfoCollector.getVersionName() + HexDecryptUtils.decrypt(new byte[]{}, 101) + DeviceInfoCollector.getVersionCode());
        ((TextView) findViewById(R.id.v0v)).setText(DeviceInfoCollector.encryptData(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 200)));
        ((TextView) findViewById(R.id.kw1)).setText(""+AdSdkManager.getSharedInstance().getConfigManager());
        ((TextView) findViewById(R.id.bjd)).setText(""+AdSdkManager.getSharedInstance().getUserInfo());
        ((TextView) findViewById(R.id.tds)).setText(""+ConfigStore.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 110)));
        ((TextView) findViewById(R.id.ptl)).setText(""+ConfigStore.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 9)));
        ((TextView) findViewById(R.id.ye4)).setText(""+ConfigStore.getValue(HexDecryptUtils.decrypt(new byte[]{}, 34)));
        ((TextView) findViewById(R.id.hex)).setText(""+ConfigStore.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 102)));
        ((TextView) findViewById(R.id.le2)).setText(""+ConfigStore.getValue(HexDecryptUtils.decrypt(new byte[]{}, 88)));
        ((TextView) findViewById(R.id.l7e)).setText(""+ConfigStore.getValue(HexDecryptUtils.decrypt(new byte[]{}, 43)));
        ((TextView) findViewById(R.id.tg4)).setText(""+ConfigStore.getValue(HexDecryptUtils.decrypt(new byte[]{}, 101)));
        ((TextView) findViewById(R.id.aep)).setText(""+ConfigStore.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 39)));
        ((TextView) findViewById(R.id.cxj)).setText(""+ConfigStore.getValue(HexDecryptUtils.decrypt(new byte[]{}, 241)));
        ((TextView) findViewById(R.id.uxh)).setText(""+ConfigStore.getValue(HexDecryptUtils.decrypt(new byte[]{}, 107)));
        ((TextView) findViewById(R.id.s4f)).setText(""+ConfigStore.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 160)));
        ((TextView) findViewById(R.id.ano)).setText(""+ConfigStore.getValue(HexDecryptUtils.decrypt(new byte[]{}, 86)));
    }

}
