/*
 * Shows a dialog that lists devices, with a header for the connected device and a title and
 * message that switch to scanning text. The caller supplies the list adapter and a selection
 * listener. Each tapped row is passed to that listener together with this dialog, and the dialog
 * stays open unless the listener closes it. The views are looked up once in the constructor, and
 * every other method relies on them. A fixed demo device list is available, and startScan sets the
 * scanning text and starts a countdown timer held by the dialog.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.Loadable;
import cn.prisarex.protocol.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DlnaDevicesDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TextView nameView;
    private TextView ipView;
    private ImageView iconView;
    private ListView deviceList;
    private DeviceSelectListener listener;
    TextView titleView;
    TextView messageView;

    public DlnaDevicesDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        setContentView(R.layout.dlna_devices_dialog);
        initViews();
    }

    private void initViews() {
        // The message view also serves as the list's empty view. It shows while the adapter has no
        // rows and hides once rows exist.
        TextView empty = (TextView) findViewById(R.id.MessageView);
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        titleView = (TextView) findViewById(R.id.Title);
        messageView = (TextView) findViewById(R.id.MessageView);
        this.iconView = (ImageView) findViewById(R.id.DeviceIcon);
        this.nameView = (TextView) findViewById(R.id.DeviceName);
        this.ipView = (TextView) findViewById(R.id.DeviceIp);
        deviceList = (ListView) findViewById(R.id.ListView);
        // Single choice mode lets one row at a time stay checked, which setAdapter relies on for
        // its default selection.
        deviceList.setItemsCanFocus(false);
        deviceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        deviceList.setEmptyView(empty);
        deviceList.setOnItemClickListener(this);
        findViewById(R.id.Close).setOnClickListener(this);

        // Until showDevice runs, the header shows only the not-connected text. The name keeps its
        // space because it is INVISIBLE rather than GONE, while the icon is removed entirely.
        iconView.setVisibility(View.GONE);
        nameView.setVisibility(View.INVISIBLE);
        ipView.setText("没有连接任何设备");
    }


    public void showDevice(Loadable.LoadDevice device) {
        iconView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
        // The device picks one of the two white icons passed in, the TV icon or the phone icon.
        iconView.setImageResource(device.getIconId(R.drawable.ic_dlna_tv_white,
                R.drawable.ic_dlna_phone_white));
        nameView.setText(device.getDeviceName());
        ipView.setText(device.getIp());
    }

    public void setAdapter(BaseAdapter adapter) {
        deviceList.setAdapter(adapter);
        // Row 0 is checked as soon as the adapter is attached, which gives the single-choice list
        // a default selection.
        deviceList.setItemChecked(0, true);
    }

    public void refreshList() {
        // Call this only after setAdapter, because it casts and uses whatever adapter the list
        // currently holds.
        final BaseAdapter adapter = (BaseAdapter) deviceList.getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setDeviceSelectListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onDeviceSelected(this, parent, view, position);
        }
    }

    public void setTitleClickListener(View.OnClickListener clickListener) {
        titleView.setOnClickListener(clickListener);
    }

    public static interface DeviceSelectListener {
        public void onDeviceSelected(DialogInterface dialog, AdapterView<?> parent,
                                     View view, int position);
    }

    private static String[] deviceNames = new String[]{"小米盒子", "夏普智能电视", "小米电视",
            "魔星盒子", "客厅盒子", "小米盒子", "夏普智能电视", "小米电视", "魔星盒子", "客厅盒子",
            "小米盒子", "夏普智能电视", "小米电视", "魔星盒子", "客厅盒子"};
    private static String[] deviceIps = new String[]{"192.168.0.1", "192.168.0.23",
            "203.0.113.34", "192.168.1.23", "192.168.1.44", "192.168.0.1", "192.168.0.23",
            "203.0.113.34", "192.168.1.23", "192.168.1.44", "192.168.0.1", "192.168.0.23",
            "203.0.113.34", "192.168.1.23", "192.168.1.44"};

    // Sample devices built from the fixed names and addresses above
    public static List<DeviceModel> createDemoDevices() {
        // The loop is sized by the name array, so the address array needs at least as many
        // entries; both hold fifteen. The type cycles through 0, 1 and 2, so index 4 gives type 1
        // and index 5 gives type 2.
        int size = deviceNames.length;
        List<DeviceModel> models = new ArrayList<DeviceModel>();
        for (int i = 0; i < size; i++) {
            Loadable.LoadDevice loadDevice = new Loadable.LoadDevice();
            loadDevice.setDeviceName(deviceNames[i]);
            loadDevice.setIp(deviceIps[i]);
            loadDevice.type = i % 3;
            models.add(loadDevice);
        }

        return models;

    }

    int scanState = 0;

    public void startScan() {
        // The title and the message both show the scanning text before the timer starts.
        titleView.setText("扫描中");
        messageView.setText("扫描中");
        scanTimer.start();
    }

    /**
     * The timer is built while fields initialise, before the constructor body runs, and every
     * startScan call reuses it. It also receives this dialog.
     */
    CountDownTimer scanTimer = new ScanCountDownTimer(this, 10 * 1000, 500);
}
