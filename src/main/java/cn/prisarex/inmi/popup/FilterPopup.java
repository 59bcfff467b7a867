package cn.prisarex.inmi.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import cn.prisarex.inmi.bean.FilterCategoryBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.dialog.FilterDialog;
import cn.prisarex.inmi.filter.FilterPanel;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

/**
 * The video library's filter popup: FilterDialog's rows for one category. The filters of every
 * category are loaded once, on the first show; (x, y) is the window's top-left corner.
 */
public class FilterPopup extends FilterDialog {

	private List<FilterCategoryBean> categories;
	/** The category asked for, and the one whose rows are built (null: none yet). */
	private String categoryId;
	private String shownCategoryId;
	private OnDismissCallback dismissCallback;

	public FilterPopup(Activity activity, int width, int height, int x, int y) {
		// FilterDialog places the window by its horizontal centre.
		super(activity, width, height, x + width / 2, y);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dismissCallback != null) {
					dismissCallback.onDismissed();
				}
			}
		});
	}

	public void setFilterListener(FilterPanel.FilterListener listener) {
		setListener(listener);
	}

	public void setDismissCallback(OnDismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	/**
	 * Shows the rows of this category, keeping the choices made if they are already shown.
	 */
	public void selectCategory(String categoryId) {
		this.categoryId = categoryId;
		if (categoryId != null && !categoryId.equals(shownCategoryId)) {
			applyCategory();
		}
	}

	/**
	 * Rebuilds the rows of this category with every row back on its first choice.
	 */
	public void setCategory(String categoryId) {
		this.categoryId = categoryId;
		this.shownCategoryId = null;
		applyCategory();
	}

	@Override
	public void show() {
		super.show();
		if (categories == null) {
			loadCategories();
		} else if (categoryId != null && !categoryId.equals(shownCategoryId)) {
			applyCategory();
		}
	}

	void loadCategories() {
		getFilterLayout().setVisibility(View.GONE);
		getMessageView().setVisibility(View.VISIBLE);
		getMessageView().setRetryEnable(false);
		getMessageView().showLoading();
		ApiClient.getInstance().fetchFilterCategories(new CategoriesCallback(), null);
	}

	/** Builds the rows once both the views (after the first show) and the filters are there. */
	private void applyCategory() {
		if (getFilterLayout() == null || categories == null) {
			return;
		}
		FilterCategoryBean category = null;
		for (FilterCategoryBean bean : categories) {
			if (categoryId != null && categoryId.equals(bean.getCategory())) {
				category = bean;
				break;
			}
		}
		if (category != null) {
			setCategory(category);
			shownCategoryId = categoryId;
			getMessageView().setVisibility(View.GONE);
			getFilterLayout().setVisibility(View.VISIBLE);
		} else {
			getFilterLayout().setVisibility(View.GONE);
			getMessageView().setVisibility(View.VISIBLE);
			getMessageView().setMessage("暂无筛选条件");
			getMessageView().setRetryEnable(false);
		}
	}

	private class CategoriesCallback extends ResponseCallback<StatusBean<List<FilterCategoryBean>>> {

		@Override
		public void onSuccess(StatusBean<List<FilterCategoryBean>> result, Object tag) {
			getMessageView().hideLoading();
			if (result != null && result.is200() && result.getData() != null) {
				categories = result.getData();
				applyCategory();
			} else {
				showError(result != null ? result.getError_msg() : null);
			}
		}

		@Override
		public void onFailure(NetworkException error) {
			getMessageView().hideLoading();
			showError(error.getErrorMessage());
		}

		private void showError(String msg) {
			getMessageView().setMessage(msg != null ? msg : "加载失败");
			getMessageView().setRetryEnable(true);
			getMessageView().setOnRetryListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadCategories();
				}
			});
		}
	}

	public interface OnDismissCallback {
		/** Called however the popup was closed. */
		void onDismissed();
	}
}
