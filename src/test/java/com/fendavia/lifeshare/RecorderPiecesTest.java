/*
 * Robolectric tests for a notification helper, which registers a channel and hands out ids, and
 * for the recorder contexts' final annotation step. Both RecorderContext subclasses are anonymous,
 * with their abstract members stubbed to return null or do nothing, so the listed options come
 * from their own getFinalAnnotationStep.
 */
package com.fendavia.lifeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.fendavia.lifeshare.core.model.Domain;
import com.fendavia.lifeshare.core.model.ScoreboardPeriodInfo;
import com.fendavia.lifeshare.core.model.domain.TaggingNext;
import com.fendavia.lifeshare.recorder.AnnotationData;
import com.fendavia.lifeshare.recorder.EditTaggingOption;
import com.fendavia.lifeshare.recorder.RecorderContext;
import com.fendavia.lifeshare.recorder.ScoreEditFragment;
import com.fendavia.lifeshare.recorder.SportRecordFragment;
import com.fendavia.lifeshare.recorder.SportRecorderContext;
import com.fendavia.lifeshare.recorder.TimeEditFragment;
import com.fendavia.lifeshare.recorder.TrimFragment;
import com.fendavia.lifeshare.utils.notifications.CustomVidicrowdNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecorderPiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationCreatesItsChannelAndKeepsItsIdUntilReset() {
        // An empty anonymous subclass is enough to call init, which should register a
        // high-importance channel under the given id with the expected name.
        new CustomVidicrowdNotification() { }.init(context, "uploads");
        NotificationChannel channel = context.getSystemService(NotificationManager.class).getNotificationChannel("uploads");
        assertNotNull(channel);
        assertEquals("Vidicrowd Uploader", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());

        // The id lives in a static field that getNewNotificationId reads: with false, the stored 7
        // comes back as is; with true, a new id far larger than 1,600,000,000 is expected.
        CustomVidicrowdNotification.lastNotificationId = 7;
        assertEquals(7, CustomVidicrowdNotification.getNewNotificationId(false));
        assertTrue(CustomVidicrowdNotification.getNewNotificationId(true) > 1_600_000_000);
    }

    @Test
    public void baseContextOffersTrimOnlyAndSportContextTrimScoreTime() {
        // Only the abstract members are stubbed, so the step under test is RecorderContext's own.
        TaggingNext base = new RecorderContext() {
            @Override public Domain getDomain() { return null; }
            @Override public void fillSelect(TaggingNext step, AnnotationData data) { }
        }.getFinalAnnotationStep(context);
        assertEquals("final", base.key);
        assertEquals(1, base.options.size());
        assertOption(base.options.get(0), "Trim", TrimFragment.class);

        // The sport context keeps Trim first and appends the score and time editors; the
        // index-based assertions depend on that order.
        TaggingNext sport = new SportRecorderContext() {
            @Override public Domain getDomain() { return null; }
            @Override public void fillSelect(TaggingNext step, AnnotationData data) { }
            @Override public SportRecordFragment.ScoreboardViewModel getScoreboardViewModel() { return null; }
            @Override public ScoreboardPeriodInfo getScoreboardPeriodInfo() { return null; }
        }.getFinalAnnotationStep(context);
        assertEquals(3, sport.options.size());
        assertOption(sport.options.get(0), "Trim", TrimFragment.class);
        assertOption(sport.options.get(1), "Edit score", ScoreEditFragment.class);
        assertOption(sport.options.get(2), "Edit time", TimeEditFragment.class);
    }

    /**
     * Each option is cast to EditTaggingOption, so another option type fails with
     * ClassCastException; the fragment is compared by its runtime class, not as an instance.
     */
    private static void assertOption(Object option, String label, Class<?> fragment) {
        EditTaggingOption editOption = (EditTaggingOption) option;
        assertEquals(label, editOption.label);
        assertEquals(fragment, editOption.fragment.getClass());
    }
}
