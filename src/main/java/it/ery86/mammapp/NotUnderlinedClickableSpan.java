/*
 * Clickable span whose click does nothing unless a subclass overrides onClick; drawing only turns
 * underlining off.
 */
package it.ery86.mammapp;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

// to remove underline from links
public class NotUnderlinedClickableSpan extends ClickableSpan { 
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

	@Override
	public void onClick(View widget) {
	}
    
}
