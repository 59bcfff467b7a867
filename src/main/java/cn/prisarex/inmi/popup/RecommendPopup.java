package cn.prisarex.inmi.popup;

import android.content.Context;
import android.content.DialogInterface;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.RecommendBean;
import cn.prisarex.inmi.dialog.RecommendDialog;

import java.util.ArrayList;

/**
 * The video library's category popup: the category grid of RecommendDialog filled with the fixed
 * video categories, the current one marked. (x, y) is the window's top-left corner.
 */
public class RecommendPopup extends RecommendDialog {

	/** Category ids and names, in the order shown. */
	private static final int[] CATEGORY_IDS = { 2, 3, 4, 5, 6, 9 };
	private static final String[] CATEGORY_NAMES = { "电影", "电视剧", "动漫", "纪录片", "综艺", "音乐" };
	private static final int[] CATEGORY_COVERS = { R.drawable.ic_category_movie, R.drawable.ic_category_teleplay,
			R.drawable.ic_category_cartoon, R.drawable.ic_category_record, R.drawable.ic_category_variety,
			R.drawable.ic_category_music };

	private final ArrayList<RecommendBean> categories = new ArrayList<RecommendBean>();
	private OnRecommendSelectedListener itemListener;
	private OnRecommendDismissCallback dismissCallback;

	public RecommendPopup(Context context, int width, int height, int x, int y, int categoryId) {
		// RecommendDialog places the window by its horizontal centre.
		super(context, width, height, x + width / 2, y);
		for (int i = 0; i < CATEGORY_IDS.length; i++) {
			RecommendBean bean = new RecommendBean();
			bean.setCategoryId(CATEGORY_IDS[i]);
			bean.setCategoryName(CATEGORY_NAMES[i]);
			bean.setCategoryCover(CATEGORY_COVERS[i]);
			bean.setCategoryPoint(R.drawable.ic_category_point);
			bean.setSelected(CATEGORY_IDS[i] == categoryId);
			categories.add(bean);
		}
		setItemSelectListener(new ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				if (itemListener != null) {
					itemListener.onSelected(categories.get(position));
				}
			}
		});
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dismissCallback != null) {
					dismissCallback.onDismissed();
				}
			}
		});
	}

	/**
	 * The grid exists once the dialog is created, so it is filled after the first show.
	 */
	@Override
	public void show() {
		super.show();
		setRecommendations(categories);
	}

	public void setItemListener(OnRecommendSelectedListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setDismissCallback(OnRecommendDismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	public interface OnRecommendSelectedListener {
		/** The category tapped; the popup stays open until the listener dismisses it. */
		void onSelected(RecommendBean category);
	}

	public interface OnRecommendDismissCallback {
		/** Called however the popup was closed. */
		void onDismissed();
	}
}
