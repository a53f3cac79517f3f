package it.ery86.mammapp;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * Turns each <list>…</list> into a clickable span that passes the enclosed text to
 * onSpanClickedListener, which must be set before any click.
 */
public class MyHtmlTagHandler implements Html.TagHandler {
	// il context da settare occorrendo
	public Context ctx;
	// listener chiamato al click su uno span
	public MyTextView.OnSpanClickedListener onSpanClickedListener;
	
    @Override
    public void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader) {
        // in questo caso il tag che mi interessa
    	if(tag.equalsIgnoreCase("list")) {
            processList(opening, output, tag);
        }	
    }

    // metodo usato per effettuare il procesamento attuale
    private void processList(final boolean opening, Editable output, final String tag) {
        // At the opening tag, len is the start offset; at the closing tag, it is the end offset.
        final int len = output.length();
        if(opening) {
        	// aggiungi uno span segnaposto all'indice corrente
        	output.setSpan(new NotUnderlinedClickableSpan() {
	            @Override
	            public void onClick(View view) {
	                // keep this empty
	            }
        	}, len, len, Spannable.SPAN_MARK_MARK);
        } 
        // altrimenti closing
        else {
            // acquisice l'ultimo di questo oggetto che e' lo span, l'indice di inizio text
        	Object obj = getLast(output, NotUnderlinedClickableSpan.class);
            // The marker is always removed; an empty <list></list> gets no span.
            final int where = output.getSpanStart(obj); 
            // rimuovi lo span segnaposto
            output.removeSpan(obj);
            // se indici diversi
            if(where != len) {
            	// aggiungi in questo span gli indici di start/end
                output.setSpan(new NotUnderlinedClickableSpan() {
                    @Override
                    public void onClick(View view) {
      					// The view must be a MyTextView showing the same text as output, since
      					// where and len are offsets into it.
      					String txt = ((MyTextView)view).getText().toString();
      					// prendi solo il substring
      					txt = txt.substring(where,len);
      					// chiama il listener
      					onSpanClickedListener.onSpanClicked(txt);
                    }
                }, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    // ottiene l'ultima occorrenza dell'elemento specificato
    private Object getLast(Editable text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        // se non trovi oggetti, no sth...
        if (objs.length==0)
            return null;
        // altrimenti
        else {
            // Returns the last marker in getSpans order that still has MARK_MARK flags. It returns
            // null when none exists.
            for(int i=objs.length;i>0;i--) {
            	if(text.getSpanFlags(objs[i-1]) == Spannable.SPAN_MARK_MARK)
                    return objs[i-1];
            }
            return null;
        }
    }
}
