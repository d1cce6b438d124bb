package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import app.widget.subscriptions.SubscriptionWidgetProvider;
import com.lessy.android.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * A subscriptions widget a launcher places enqueues the load of the subscriptions of a user signed in from the
 * start (SignIn); WorkManager runs it (as its job service does), the app loads them from this server (the data
 * folder's keyword subscriptions) and the widget shows their count of new offers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SubscriptionWidgetTest {
    @Test
    public void aPlacedWidgetShowsTheDataFoldersSubscriptions() throws Exception {
        try (JobStart start = new JobStart()) {
            Application app = RuntimeEnvironment.getApplication();
            SignIn.signIn(start, "someone"); // a signed-in user's widget loads the subscriptions
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            int id = widgets.createWidget(SubscriptionWidgetProvider.class, R.layout.subscriptions_widget_2x2);
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SubscriptionsWorker").get();
            WorkManagerImpl.getInstance(app).startWork(work.get(0).getId().toString());
            String offers = app.getResources().getQuantityString(R.plurals.subscriptionWidgetOffersCount, 1, 1);
            assertNotNull(JobStart.waitFor(start.root,
                    v -> offers.contentEquals(((TextView) widgets.getViewFor(id).findViewById(R.id.subTitleText)).getText())));
        }
    }

    /** A signed-out user's widget, at the size its info asks a launcher for, shows the placeholder's title and button. */
    @Test
    public void aSignedOutUsersWidgetShowsThePlaceholder() throws Exception {
        try (JobStart start = new JobStart()) {
            Application app = RuntimeEnvironment.getApplication();
            AppWidgetManager manager = AppWidgetManager.getInstance(app);
            ShadowAppWidgetManager widgets = shadowOf(manager);
            int id = widgets.createWidget(SubscriptionWidgetProvider.class, R.layout.subscriptions_widget_3x3);
            Bundle size = new Bundle();
            size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 180);
            size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 180);
            manager.updateAppWidgetOptions(id, size);
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SubscriptionsWorker").get();
            WorkManagerImpl.getInstance(app).startWork(work.get(0).getId().toString());
            assertNotNull(JobStart.waitFor(start.root, v -> {
                View widget = widgets.getViewFor(id);
                return widget.findViewById(R.id.subscriptionsPlaceholderSmall).getVisibility() == View.VISIBLE
                        && widget.findViewById(R.id.subscriptionsContent).getVisibility() == View.GONE
                        && ((TextView) widget.findViewById(R.id.placeholderTitleTextSmall)).length() > 0
                        && ((Button) widget.findViewById(R.id.placeholderButtonSmall)).length() > 0;
            }));
        }
    }
}
