/*
 * Follows a push carrying two apps into MyGcmListenerService, and also checks token registration
 * and token refresh. High priority posts one notification per app, with ids 1 and 2. Low priority
 * saves every app in the GCMList preference and posts only the head, under id 0. A tap runs
 * NotificationService, which opens the link, drops the head and sets an alarm militime
 * milliseconds ahead to post the next app. A push without priority posts and saves nothing.
 */
package com.cyrera.screenmirroring.SplashExit.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrera.screenmirroring.Host;
import com.cyrera.screenmirroring.R;
import com.cyrera.screenmirroring.SplashExit.global.Globals;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The keys of the push (app_name, play_link, icon_url) differ from the field names that
     * screen_GCMModel keeps them under.
     */
    private static final String APPS = "[{\"message\":\"Cast it\",\"banner_url\":\"one.png\",\"icon_url\":\"http://localhost:8089/icon_red.png\",\"play_link\":\"market://details?id=one\",\"app_name\":\"One\"},"
            + "{\"message\":\"Mirror it\",\"banner_url\":\"two.png\",\"icon_url\":\"http://localhost:8089/icon_green.png\",\"play_link\":\"market://details?id=two\",\"app_name\":\"Two\"}]";

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private AppServer server;

    @Before
    public void freshProcess() throws Exception {
        // The server receives the registration token and serves the icons that the apps name.
        server = Host.server();
        // These statics outlive one test in the same process; without this reset, ids would keep
        // counting up and apps queued by an earlier test would remain.
        MyGcmListenerService.notificationCount = 1;
        MyGcmListenerService.listScreenGcmModels = new ArrayList<>();
    }

    /** Delivers a push as the GCM stand-in does and waits until it is handled. */
    private void push(String priority) throws Exception {
        // The listener reads the push from extras; priority is left out when null to test the
        // no-priority case.
        Intent intent = new Intent(app, MyGcmListenerService.class).putExtra("from", "/topics/global").putExtra("apps", APPS).putExtra("militime", "60000");
        if (priority != null) {
            intent.putExtra("priority", priority);
        }
        final MyGcmListenerService service = Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1).get();
        // The listener handles the push on its own thread and calls stopSelf(1) when done, so stop
        // id 1 means handling has finished.
        Host.waitFor(() -> shadowOf(service).getStopSelfId() == 1);
    }

    /** Runs NotificationService on the intent the host starts it with. */
    private void startNotificationService(Intent intent) {
        // Calling onHandleIntent directly runs the service's work on the test thread, so its
        // effects can be seen as soon as this returns.
        Robolectric.buildIntentService(NotificationService.class, intent).create().get().onHandleIntent(intent);
    }

    /** Taps the notification: its PendingIntent starts NotificationService. */
    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // send() only records the started service, so the test takes that intent and runs
        // NotificationService on it.
        startNotificationService(shadowOf(app).getNextStartedService());
    }

    private String text(Notification notification, int id) {
        // The custom contentView is inflated into a throwaway parent so that its text fields can
        // be read.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void registrationSendsTheTokenAndSubscribesTheTopic() throws Exception {
        final RegistrationIntentService service = Robolectric.buildIntentService(RegistrationIntentService.class, new Intent(app, RegistrationIntentService.class)).create().startCommand(0, 1).get();
        Host.waitFor(() -> shadowOf(service).getStopSelfId() == 1);

        // InstanceID keeps one token per process, so this is the token that the service sent.
        String token = InstanceID.getInstance(app).getToken(null, null);
        assertTrue(server.tokens.contains(token));
        // GcmPubSub records each subscription as the token and the topic joined by a space.
        assertTrue(GcmPubSub.getInstance(app).topics.contains(token + " /topics/global"));
    }

    @Test
    public void tokenRefreshRegistersAgain() {
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);

        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void highPriorityPushPostsEachApp() throws Exception {
        push("high");

        // One notification per app, numbered from the counter reset to 1.
        assertEquals(2, shadowOf(notificationManager).size());
        for (int id = 1; id <= 2; id++) {
            Notification notification = shadowOf(notificationManager).getNotification(id);
            assertEquals(id == 1 ? "One" : "Two", text(notification, R.id.txtAppName));
            assertEquals(id == 1 ? "Cast it" : "Mirror it", text(notification, R.id.txtAppDescription));
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // The priority extra carries the notification's id, and the next test shows that a tap
            // cancels exactly that notification.
            assertEquals(id, tap.getIntExtra("priority", -1));
            assertEquals(id == 1 ? "market://details?id=one" : "market://details?id=two", tap.getStringExtra("playlink"));
        }
    }

    @Test
    public void tappingAHighPriorityNotificationCancelsItAndOpensItsLink() throws Exception {
        push("high");
        tap(shadowOf(notificationManager).getNotification(2));

        assertNull(shadowOf(notificationManager).getNotification(2));
        assertEquals("market://details?id=two", shadowOf(app).getNextStartedActivity().getDataString());
        // Notification 1 is still posted.
        assertEquals(1, shadowOf(notificationManager).size());
    }

    @Test
    public void queuedPushSavesEveryAppAndPostsTheFirst() throws Exception {
        push("low");

        assertEquals(1, shadowOf(notificationManager).size());
        // Queued mode posts the head under id 0.
        assertEquals("One", text(shadowOf(notificationManager).getNotification(0), R.id.txtAppName));
        String saved = Globals.getPrefString(app, "GCMList");
        // Gson writes screen_GCMModel field names, hence appname rather than app_name.
        assertTrue(saved.contains("\"appname\":\"One\"") && saved.contains("\"appname\":\"Two\""));
    }

    @Test
    public void pushWithoutPriorityPostsNothing() throws Exception {
        push(null);

        assertEquals(0, shadowOf(notificationManager).size());
        assertNull(Globals.getPrefString(app, "GCMList"));
    }

    @Test
    public void tappingTheQueuedNotificationOpensTheHeadAndTheAlarmPostsTheNext() throws Exception {
        push("low");
        // Taken before the tap so the alarm time can be bounded on both sides.
        long tapped = System.currentTimeMillis();
        tap(shadowOf(notificationManager).getNotification(0));

        assertEquals("market://details?id=one", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(0, shadowOf(notificationManager).size());
        String saved = Globals.getPrefString(app, "GCMList");
        // The head is removed from the saved queue and the rest is kept.
        assertTrue(saved.contains("\"appname\":\"Two\"") && !saved.contains("\"appname\":\"One\""));

        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarmManager.peekNextScheduledAlarm();
        // The alarm is militime, 60000 ms, after the tap: a tap at time T gives a trigger between
        // T+60000 and now+60000.
        assertTrue(alarm.triggerAtTime >= tapped + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);

        alarmManager.fireAlarm(alarm);
        // Firing sends the alarm's PendingIntent; the service that it starts is recorded and then
        // run by hand.
        Host.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        // isSend marks a start made by the alarm rather than by a tap.
        assertTrue(started.getBooleanExtra("isSend", false));
        startNotificationService(started);

        // Two now heads the queue and takes id 0.
        assertEquals("Two", text(shadowOf(notificationManager).getNotification(0), R.id.txtAppName));
        assertFalse(Globals.getPrefString(app, "GCMList").contains("\"appname\":\"One\""));
    }
}
