/*
 * Gives views a visible focus state for key or remote navigation. Static helpers restyle a view
 * for a given focus flag, and the bind methods install a focus-change listener that calls one of
 * them. Three styles exist: a drawable background swap, a colour swap, and, for TextViews, a scale
 * animation with text colour and background changes.
 */
package app.player;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.talnodex.book.R;

public class FocusStyleHelper {
    /**
     * 设置焦点变化时的背景色
     * @param view
     * @param hasFocus
     */
    public static void setFocusBackground(View view, boolean hasFocus) {
        if (hasFocus) {
            // 设置选中时的背景
            view.setBackgroundResource(R.drawable.shape_check_solid_selected);
        } else {
            // 设置未选中时的背景
            view.setBackgroundResource(R.drawable.shape_solid_book_noselected);
        }
    }
    /**
     * 设置焦点变化时的背景色
     * @param view
     * @param hasFocus
     */
    public static void setFocusBackgroundColor(Context context, View view, boolean hasFocus) {
        if (hasFocus) {
            // 设置选中时的背景color
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.txt_auxiliary));
        } else {
            // 设置未选中时的背景color
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }
    }
    /**
     * Views that are not TextViews are left untouched in both states. translationZ is set to 1.0
     * on gain and on loss alike, so only scale, text colour and background change with focus.
     */
    public static void applyFocusStyle(Context context, View view, boolean hasFocus) {
        if (hasFocus) {
            if (!(view instanceof TextView)) {
                return;
            }
            // Focus gained - Scale up and change background
            ViewCompat.animate(view)
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .translationZ(1.0f)
                    .start();
            TextView textView =(TextView)view;
            // Colours are looked up on each focus change, so they follow the current resources of
            // the given context.
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.shape_10dp_blue2);
        } else {
            if (!(view instanceof TextView)) {
                return;
            }
            // Focus lost - Scale down and reset background
            ViewCompat.animate(view)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .translationZ(1.0f)
                    .start();
            TextView textView =(TextView)view;
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setBackgroundResource(R.drawable.shape_10dp_0white);
        }
    }

    /**
     * 为控件绑定焦点变化监听
     * @param context
     * @param view
     */
    public static void bindFocusBackground(Context context,View view) {
        // A view holds one focus-change listener, so each bind call replaces any listener set
        // earlier; binding two helpers to the same view leaves only the last one active.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            setFocusBackground(v, hasFocus);
        });
    }
    /**
     * 为控件绑定焦点变化监听
     * @param context
     * @param view
     */
    public static void bindFocusBackgroundColor(Context context,View view) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            setFocusBackgroundColor(context,v, hasFocus);
        });
    }
    /**
     * 为控件绑定焦点样式变化
     * @param view
     */
    public static void bindFocusStyle(Context context,View view) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            applyFocusStyle(context,v, hasFocus);
        });
    }
}
