/*
 * Shows a full-screen grid of report reasons for one target and sends the tapped reason to the
 * API. The views and the API client are set up in onCreate, not in the constructors, so taps work
 * only once the dialog has been shown. The close button or a tap on the root view dismisses the
 * dialog. A reason tap keeps it open while ReportCallback shows progress and the result.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.ReportItemAdapter;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import com.prisarex.player.toast.ScreenUtil;

public class ReportDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private GridView reportGrid;
    private ImageView closeButton;
    private String targetId;
    private String targetType;
    private ApiClient client;
    private String[] reasons = new String[]{"垃圾广告", "内容不符", "色情相关", "暴力相关", "无法播放", "其他"};
    private int screenWidth;
    private int screenHeight;

    public ReportDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ReportDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * The target id and type given here go out with every report, and the screen size measured
     * here sets the size of the content view.
     */
    public ReportDialog(Context context, String target, String type) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        screenWidth = (int) ScreenUtil.getScreenWidth(context);
        screenHeight = (int) ScreenUtil.getScreenHeight(context);
        this.targetId = target;
        this.targetType = type;
    }

    public ReportDialog(Context context, boolean flag, OnCancelListener listener) {
        super(context, flag, listener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        initContent();
    }

    private void initContent() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                screenWidth, screenHeight);
        // The content is added at the measured screen size, and touches outside the window cancel
        // the dialog.
        addContentView(createReportView(), layoutParams);
        setCanceledOnTouchOutside(true);
        client = InMiApplication.getApiClient();
    }

    private View createReportView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.report_dialog, null);
        reportGrid = (GridView) view.findViewById(R.id.gridview_report);
        closeButton = (ImageView) view.findViewById(R.id.close_button);
        ReportItemAdapter adapter = new ReportItemAdapter(context, reasons);
        reportGrid.setAdapter(adapter);
        reportGrid.setOnItemClickListener(this);
        closeButton.setOnClickListener(this);
        // A tap on the root view, outside the grid items and the close button, dismisses the
        // dialog.
        view.setOnClickListener(new ReportDismissListener(this));
        return view;
    }

    private void setTarget(String targetId, String targetType) {
        this.targetId = targetId;
        this.targetType = targetType;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects the grid adapter to return the reason label at that position.
        final String reason = (String) parent.getItemAtPosition(position);
        // The report carries the type, id and reason. The shared callback shows the loading dialog
        // and the result, and the dialog itself stays open.
        client.getInstance().reportContent(targetType, targetId, reason, reportCallback, null);
    }

    Context context;
    /**
     * The instance initializer runs before every constructor body, so the callback exists
     * whichever constructor is used. Each constructor also sets the context, which the callback
     * and the grid adapter read.
     */
    private ResponseCallback<StatusBean<String>> reportCallback;{
        reportCallback = new ReportCallback(this);
    }

}
