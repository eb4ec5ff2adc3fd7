package com.nd.hilauncherdev.folder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Renaming a folder: the folder screens start this activity with the folder's name; a suggested
 * name can be picked, and the chosen name comes back as the result.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderRenameActivityTest {

    /** The intent the folder's rename button sends (FolderButtonClickListener). */
    private FolderRenameActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderRenameActivity.class);
        // The cast selects the CharSequence overload of putExtra instead of the String one.
        intent.putExtra("name", (CharSequence) "Games");
        intent.putExtra("id", 7L);
        return Robolectric.buildActivity(FolderRenameActivity.class, intent).setup().get();
    }

    @Test
    public void pickedSuggestionIsReturned() {
        FolderRenameActivity activity = start();
        String[] suggestions = activity.getResources().getStringArray(R.array.suggestion_folder_name);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
        // Suggestions are laid out as rows of TextViews, so row 0, cell 0 holds suggestions[0].
        TextView first = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);

        first.performClick();
        assertEquals(suggestions[0], ((EditText) activity.findViewById(R.id.folder_name)).getText().toString());
        activity.findViewById(R.id.confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(suggestions[0], result.getStringExtra("name"));
    }

    @Test
    public void suggestionsAreLaidOutFourPerRow() {
        FolderRenameActivity activity = start();
        int count = activity.getResources().getStringArray(R.array.suggestion_folder_name).length;
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);
        // The row count is the count divided by 4, rounded up: for example, 9 suggestions give (9
        // - 1) / 4 + 1 = 3 rows.
        assertEquals((count - 1) / 4 + 1, container.getChildCount());
        // A first row holds four, or all of them when there are fewer.
        assertEquals(Math.min(4, count), ((ViewGroup) container.getChildAt(0)).getChildCount());
    }

    @Test
    public void buttonsAreSwappedSoConfirmStaysConfirm() {
        FolderRenameActivity activity = start();
        // Looked up by id, not by position: confirm has to show the confirm text, and cancle has
        // to cancel.
        TextView confirm = (TextView) activity.findViewById(R.id.confirm);
        assertEquals(activity.getString(R.string.common_button_confirm), confirm.getText().toString());
        activity.findViewById(R.id.cancle).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
