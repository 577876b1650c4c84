// Stand-in for the press and pop animation helper the app calls as b.a.a_2, which no registry
// serves. a(view).a(x, y) makes the view shrink a little around the point (x, y) while it is
// pressed; a(dialog) makes the dialog pop in when it is shown.
package b.a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

public class a_2 {

    private static final float PRESSED_SCALE = 0.9f;
    private final View view;

    private a_2(View view) {
        this.view = view;
    }

    public static a_2 a(View view) {
        return new a_2(view);
    }

    public a_2 a(float pivotX, float pivotY) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                float scale = action == MotionEvent.ACTION_DOWN ? PRESSED_SCALE : 1f;
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(scale).scaleY(scale).setDuration(100).start();
                }
                return false;
            }
        });
        return this;
    }

    public static void a(final Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                View decor = dialog.getWindow().getDecorView();
                decor.setScaleX(PRESSED_SCALE);
                decor.setScaleY(PRESSED_SCALE);
                decor.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
        });
    }
}
