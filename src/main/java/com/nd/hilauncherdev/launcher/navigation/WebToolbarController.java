/*
 * Animates and wires the five web toolbar buttons of a search web tab. The constructor reads each
 * button's current image translation and builds, in advance, one show and one hide animation per
 * button, which move it vertically between that position and one 100 dp lower. show and hide start
 * all five animations at once and attach or remove the tab's click listeners, while goForward and
 * refresh forward to the tab's WebView and handleBack. Each callback marks the tab's web container
 * focusable afterwards.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.main.ToolbarCallback;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.wallpaper.locker.app.R;

class WebToolbarController implements ToolbarCallback{

    private ImageView firstView=null;
    private ImageView secondView=null;
    private ImageView thirdView=null;
    private ImageView fourthView=null;
    private ImageView fifthView=null;
    /**
     * Row i holds the x and y image translation of button i, ordered from first to fifth.
     */
    float buttonPositions[][] = new float[5][2];

    /**
     * shown and hidden guard show and hide so repeated calls don't restart the animations; both
     * are false until the first call.
     */
    boolean shown=false;
    boolean hidden=false;

    private TranslateAnimation showFirstAnim = null;
    private TranslateAnimation showSecondAnim = null;
    private TranslateAnimation showThirdAnim = null;
    private TranslateAnimation showFourthAnim = null;
    private TranslateAnimation showFifthAnim = null;

    private TranslateAnimation hideFirstAnim = null;
    private TranslateAnimation hideSecondAnim = null;
    private TranslateAnimation hideThirdAnim = null;
    private TranslateAnimation hideFourthAnim = null;
    private TranslateAnimation hideFifthAnim = null;

    final SearchWebTab tab;

    public WebToolbarController(SearchWebTab webQueryTabController,
                                ImageView firstView, ImageView secondView,
                                ImageView thirdView, ImageView fourthView,ImageView fifthView) {
        super();
        this.tab = webQueryTabController;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;

        android.graphics.Matrix matrix = null;
        float[] values = new float[9];

        // Matrix.getValues fills a 3x3 row-major array, so index 2 is the x translation and index
        // 5 the y translation. One values array is reused because each pair is copied out right
        // away.
        matrix = firstView.getImageMatrix();
        matrix.getValues(values);
        buttonPositions[0][0] = values[2];
        buttonPositions[0][1] = values[5];

        matrix = secondView.getImageMatrix();
        matrix.getValues(values);
        buttonPositions[1][0] = values[2];
        buttonPositions[1][1] = values[5];

        matrix = thirdView.getImageMatrix();
        matrix.getValues(values);
        buttonPositions[2][0] = values[2];
        buttonPositions[2][1] = values[5];

        matrix = fourthView.getImageMatrix();
        matrix.getValues(values);
        buttonPositions[3][0] = values[2];
        buttonPositions[3][1] = values[5];

        matrix = fifthView.getImageMatrix();
        matrix.getValues(values);
        buttonPositions[4][0] = values[2];
        buttonPositions[4][1] = values[5];

        // The slide distance in pixels; on a display with density 2.0, for example, this is 200
        // px.
        int featureHeight=ScreenUtil.dipToPx(tab.context, 100.0F);

        //show animations

        showFourthAnim = new TranslateAnimation(buttonPositions[3][0],
                                                buttonPositions[3][0],
                                                buttonPositions[3][1]+featureHeight,
                                                buttonPositions[3][1]);
        // Durations stagger the buttons: fourth 100 ms, third 300, first 500, second 700 and fifth
        // 900. Since all five start together, they arrive one after another.
        showFourthAnim.setDuration(100);
        // TranslateAnimation offsets are measured from the view's laid-out position and move only
        // the drawing. setFillAfter keeps each button at its end offset: its own image translation
        // when shown, and featureHeight further down when hidden.
        showFourthAnim.setFillAfter(true);

        showThirdAnim = new TranslateAnimation(buttonPositions[2][0],
            buttonPositions[2][0], buttonPositions[2][1]+featureHeight,
            buttonPositions[2][1]);
        showThirdAnim.setDuration(300);
        showThirdAnim.setFillAfter(true);

        showFirstAnim = new TranslateAnimation(buttonPositions[0][0],
            buttonPositions[0][0], buttonPositions[0][1]+featureHeight,
            buttonPositions[0][1]);
        showFirstAnim.setDuration(500);
        showFirstAnim.setFillAfter(true);

        showSecondAnim = new TranslateAnimation(buttonPositions[1][0],
            buttonPositions[1][0], buttonPositions[1][1]+featureHeight,
            buttonPositions[1][1]);
        showSecondAnim.setDuration(700);
        showSecondAnim.setFillAfter(true);

        showFifthAnim = new TranslateAnimation(buttonPositions[4][0],
            buttonPositions[4][0], buttonPositions[4][1]+featureHeight,
            buttonPositions[4][1]);
        showFifthAnim.setDuration(900);
        showFifthAnim.setFillAfter(true);

        //hide animations

        hideFourthAnim = new TranslateAnimation(buttonPositions[3][0],
            buttonPositions[3][0], buttonPositions[3][1],
            buttonPositions[3][1]+featureHeight);
        // The hide animations mirror the show ones with the same durations, moving from the
        // resting offset down by featureHeight while x stays fixed.
        hideFourthAnim.setDuration(100);
        hideFourthAnim.setFillAfter(true);

        hideThirdAnim = new TranslateAnimation(buttonPositions[2][0],
            buttonPositions[2][0], buttonPositions[2][1],
            buttonPositions[2][1]+featureHeight);
        hideThirdAnim.setDuration(300);
        hideThirdAnim.setFillAfter(true);

        hideFirstAnim = new TranslateAnimation(buttonPositions[0][0],
            buttonPositions[0][0], buttonPositions[0][1],
            buttonPositions[0][1]+featureHeight);
        hideFirstAnim.setDuration(500);
        hideFirstAnim.setFillAfter(true);

        hideSecondAnim = new TranslateAnimation(buttonPositions[1][0],
            buttonPositions[1][0], buttonPositions[1][1],
            buttonPositions[1][1]+featureHeight);
        hideSecondAnim.setDuration(700);
        hideSecondAnim.setFillAfter(true);

        hideFifthAnim = new TranslateAnimation(buttonPositions[4][0],
            buttonPositions[4][0], buttonPositions[4][1],
            buttonPositions[4][1]+featureHeight);
        hideFifthAnim.setDuration(900);
        hideFifthAnim.setFillAfter(true);
    }

    @Override
    public void show() {
        // A second show in a row skips the animations and only sets focusability again. Clearing
        // hidden lets the next hide run.
        if(!shown) {
            fourthView.startAnimation(showFourthAnim);
            thirdView.startAnimation(showThirdAnim);
            firstView.startAnimation(showFirstAnim);
            secondView.startAnimation(showSecondAnim);
            fifthView.startAnimation(showFifthAnim);

            // Listeners exist only while shown: fourth to back, third to left, first to center,
            // second to right and fifth to the browser action.
            fourthView.setOnClickListener(tab.backClick);
            thirdView.setOnClickListener(tab.leftClick);
            firstView.setOnClickListener(tab.centerClick);
            secondView.setOnClickListener(tab.rightClick);
            fifthView.setOnClickListener(tab.browserClick);

            shown=true;
            hidden=false;
        }
        tab.webContainer.setFocusable(true);
    }

    @Override
    public void hide() {
        if(!hidden) {
            fourthView.startAnimation(hideFourthAnim);
            thirdView.startAnimation(hideThirdAnim);
            firstView.startAnimation(hideFirstAnim);
            secondView.startAnimation(hideSecondAnim);
            fifthView.startAnimation(hideFifthAnim);

            // A view animation leaves the touch area at the laid-out position, so removing the
            // listeners stops slid-away buttons from still reacting to taps there.
            fourthView.setOnClickListener(null);
            thirdView.setOnClickListener(null);
            firstView.setOnClickListener(null);
            secondView.setOnClickListener(null);
            fifthView.setOnClickListener(null);
            shown=false;
            hidden=true;
        }
        tab.webContainer.setFocusable(true);
    }

    @Override
    public void goForward() {
        // Goes forward only when the WebView has a forward entry. Otherwise it shows a short toast
        // saying there is no page.
        if(tab.webView.canGoForward()) {
            tab.webView.goForward();
            tab.webContainer.setFocusable(true);
        } else {
            Toast.makeText(tab.getContext(), tab.context.getString(R.string.webview_no_page_tips), Toast.LENGTH_SHORT).show();
            tab.webContainer.setFocusable(true);
        }
    }

    @Override
    public void refresh() {
        tab.handleBack();
        tab.webContainer.setFocusable(true);
    }

    @Override
    public int getType() {
        // A fixed type code reported to whoever queries this ToolbarCallback.
        return 0xffff;
    }
}
