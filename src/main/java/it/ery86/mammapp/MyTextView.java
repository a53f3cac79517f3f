package it.ery86.mammapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for the thesis pages. The <list> entries in its text are clickable spans that report
 * the entry's text to an OnSpanClickedListener.
 */
public class MyTextView extends TextView {
	
	public interface OnSpanClickedListener {
		void onSpanClicked(String id);
	}
	
	private OnSpanClickedListener onSpanClickedListener;
	
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnSpanClickedListener(OnSpanClickedListener listener) {
		this.onSpanClickedListener = listener;
	}
}
