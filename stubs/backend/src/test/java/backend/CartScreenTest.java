package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import app.cart.CartItem2;
import com.lessy.android.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The shopping list on its screen: on the List tab each item typed in the creation row (the keyboard's done) goes into the list, a
 * blank entry adds nothing, and the items are still there when the tab opens again; the list's share posts the list
 * to this server and offers the answer's app link in the system's share chooser.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h1000dp") // the list's rows all on the screen
public class CartScreenTest {
    @Test
    public void typedItemsReachTheListAndItsShareOffersTheLink() throws Exception {
        try (JobStart start = new JobStart()) {
            start.open("zennolix://shoppinglist");
            // the empty list's state is shown (an empty list hides the app bar): typing before it would be dropped
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.cartItemCreationEdit
                    && JobStart.find(start.root, bar -> bar.getId() == R.id.appBar) == null));
            type(start, "Oat milk");
            type(start, "Rye bread");
            type(start, "  ");
            List<String> items = start.component().getSharedDataStore().getCatalogRepo().getItems().stream()
                    .map(CartItem2::getDescription).collect(Collectors.toList());
            assertEquals(List.of("Oat milk", "Rye bread"), items.stream().sorted().collect(Collectors.toList()));

            tab(start, "Home");
            assertNotNull(JobStart.waitFor(start.root, v -> !shown(start, "Oat milk")));
            tab(start, "List");
            assertNotNull(JobStart.waitFor(start.root, v -> shown(start, "Oat milk") && shown(start, "Rye bread")));

            JobStart.find(start.root, v -> v.getId() == R.string.otherShare).performClick();
            Intent chooser = null; // the first start's permission request went before it
            for (int i = 0; i < 100 && (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())); i++) {
                JobStart.waitFor(start.root, v -> true);
                chooser = Shadows.shadowOf(start.main.get()).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            String id = link.substring(link.lastIndexOf("/s/") + 3);
            URL share = new URL("http://127.0.0.1:" + start.backend.port() + "/shareob/shares/" + id);
            try (InputStream in = share.openStream()) {
                String posted = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(posted, posted.contains("Oat milk") && posted.contains("Rye bread"));
            }
        }
    }

    private static void tab(JobStart start, String title) {
        ((View) JobStart.find(start.root, v -> v.getId() == R.id.textTabTitle && title.contentEquals(((TextView) v).getText())).getParent()).performClick();
    }

    private static boolean shown(JobStart start, String text) {
        return JobStart.find(start.root, v -> v instanceof TextView && !(v instanceof EditText)
                && text.contentEquals(((TextView) v).getText())) != null;
    }

    /** A tap into the list's creation row, the text typed, the keyboard's done. */
    private static void type(JobStart start, String text) throws InterruptedException {
        EditText field = (EditText) JobStart.waitFor(start.root, v -> v.getId() == R.id.cartItemCreationEdit);
        field.requestFocus();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        if (!text.isBlank()) assertNotNull(JobStart.waitFor(start.root, v -> shown(start, text)));
    }
}
