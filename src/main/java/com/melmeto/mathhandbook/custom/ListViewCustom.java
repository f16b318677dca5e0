package com.melmeto.mathhandbook.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melmeto.mathhandbook.R;

/**
 * 带底部“加载更多”的列表：在顶部下拉时刷新，在底部上拉时加载更多
 */
public class ListViewCustom extends ListView {
	// 拉动多少像素后松开才触发
	private static final int PULL_DISTANCE = 50;

	private IXListViewListener mListViewListener;
	private View mFooterContent;
	private View mFooterProgressBar;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	// 按下时的位置，及按下时列表是否在顶部、底部
	private float mDownY;
	private boolean mDownAtTop;
	private boolean mDownAtEnd;

	public ListViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		View footer = LayoutInflater.from(context).inflate(R.layout.custom_listview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		addFooterView(footer);
		setPullLoadEnable(false);
	}

	/**
	 * 打开或关闭上拉加载，关闭时隐藏底部
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		showFooterHint(R.string.xlistview_footer_hint_normal);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 结束加载状态
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			showFooterHint(R.string.xlistview_footer_hint_normal);
		}
	}

	private void showFooterHint(int hint) {
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterHintView.setVisibility(View.VISIBLE);
		mFooterHintView.setText(hint);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float pulled = ev.getY() - mDownY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			View first = getChildAt(0);
			mDownAtTop = getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
			mDownAtEnd = getLastVisiblePosition() == getCount() - 1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mEnablePullLoad && !mPullLoading && mDownAtEnd) {
				showFooterHint(-pulled > PULL_DISTANCE ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mListViewListener != null) {
				if (mDownAtTop && pulled > PULL_DISTANCE) {
					mListViewListener.onRefresh();
				} else if (mDownAtEnd && -pulled > PULL_DISTANCE && mEnablePullLoad && !mPullLoading) {
					mPullLoading = true;
					mFooterHintView.setVisibility(View.GONE);
					mFooterProgressBar.setVisibility(View.VISIBLE);
					mListViewListener.onLoadMore();
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 下拉刷新与上拉加载的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
