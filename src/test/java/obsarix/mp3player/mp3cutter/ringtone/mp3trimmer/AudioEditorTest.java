/*
 * Drives AudioEditor under Robolectric on a fresh copy of an MP3. Each test opens the editor with
 * an Intent that carries the file path, then waits with until, which alternates real sleeps for
 * the editor's threads with fake main-looper time, and then acts on views by id. touch sends
 * marker drags and waveform swipes as down–move–up MotionEvents. selectSecondToSecond fixes the
 * selection, so the later tests can check times, playback positions and the saved cut against
 * values worked out from 576 samples a frame at 22050 Hz.
 */
package obsarix.mp3player.mp3cutter.ringtone.mp3trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mp3player.mp3studio.fusion.AudioAnalizer;
import obsarix.mp3player.mp3cutter.ringtone.R;
import obsarix.mp3player.mp3cutter.ringtone.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The cutter on a 3 s MP3 (22050 Hz, 576 samples a frame: at the first zoom level one pixel a frame). */
@RunWith(RobolectricTestRunner.class)
public class AudioEditorTest {
    private File song;
    /**
     * Set by open; the helpers below read views from it, so open or openLoaded must run first.
     */
    private AudioEditor editor;

    @Before
    public void setUp() throws Exception {
        // Must run before open, because it installs the providers and the MediaPlayer durations
        // the editor reads when it starts.
        Host.install();
        song = new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3");
        song.getParentFile().mkdirs();
        // REPLACE_EXISTING lets the copy overwrite a file left by an earlier test.
        Files.copy(getClass().getResourceAsStream("/cutter/tone.mp3"), song.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private void open(String path) {
        // setup() takes the activity through create, start and resume, so loading has already
        // begun when this returns.
        editor = Robolectric.buildActivity(AudioEditor.class, new Intent().putExtra("url", path)).setup().get();
    }

    /** Lets time pass on the main looper (and the editor's threads run) until done holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // This loop runs at most 300 rounds. Each round sleeps 10 ms of real time so the worker
        // threads progress, then moves the main looper on 50 ms so their posted results reach the
        // UI.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more, so a condition that is never met fails the test instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private EditorGraph openLoaded() throws InterruptedException {
        open(song.getPath());
        // Waits for the player too, since the preview tests use it.
        until(() -> AudioEditor.getLayoutView(editor).isShown() && AudioEditor.getPlayer(editor) != null);
        idleFor(200);
        return (EditorGraph) editor.findViewById(R.id.waveform);
    }

    private static void touch(View view, float... xs) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // One x gives only ACTION_DOWN, two give down then up, and more put ACTION_MOVE
            // between them. The events are 10 ms apart at a fixed y of 20, so the gap between x
            // values sets the swipe speed.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], 20, 0));
        }
    }

    /** Drags the markers to 1 s and 2 s. */
    private void selectSecondToSecond(EditorGraph graph) {
        // Presses at 0 and lifts at 1 s. At one pixel a frame that is 22050 / 576 ≈ 38.28 px, so
        // the start lands on 38 px ≈ 0.993 s.
        touch(editor.findViewById(R.id.startmarker), 0, graph.secondsToPixels(1.0), graph.secondsToPixels(1.0));
        int end = graph.getEnd();
        // The end marker sits at the selection's end, so its drag starts there. 2 s is 76.56 px,
        // and the end lands on 77 px ≈ 2.011 s.
        touch(editor.findViewById(R.id.endmarker), end, graph.secondsToPixels(2.0), graph.secondsToPixels(2.0));
        idleFor(200);
    }

    private String info() {
        return ((TextView) editor.findViewById(R.id.info)).getText().toString();
    }

    @Test
    public void opensOnAnMp3WithWaveformMarkersAndTimes() throws Exception {
        open(song.getPath());
        // The progress dialog must already be up before any looper time passes.
        Dialog progress = AudioEditor.getProgressDialog(editor);
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        until(() -> AudioEditor.getLayoutView(editor).isShown());
        idleFor(200);
        assertFalse(progress.isShowing());
        assertTrue(editor.findViewById(R.id.lnrcontrols).isShown());
        assertTrue(editor.findViewById(R.id.startmarker).isShown() && editor.findViewById(R.id.endmarker).isShown());
        EditorGraph graph = (EditorGraph) editor.findViewById(R.id.waveform);
        // 117 frames at one pixel each: 117 × 576 / 22050 ≈ 3.056 s, shown as 3.06.
        assertEquals(117, graph.maxPos());
        assertEquals(graph.maxPos(), graph.getEnd());
        assertEquals("Start 0.00 s – End 3.06 s", info());
    }

    @Test
    public void cancellingTheLoadClosesTheEditor() throws Exception {
        // A pipe holds the analysis until the test writes the song into it.
        File pipe = new File(song.getParent(), "slow.mp3");
        // Needs a mkfifo command on the test machine; waitFor makes sure the pipe exists before
        // the editor opens it.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        // The editor's player must not read the pipe, so it gets the song's length without it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        open(pipe.getPath());
        ShadowDialog.getLatestDialog().cancel();
        idleFor(10);
        // Opening a FIFO for writing blocks until the editor's analysis opens it for reading;
        // closing the stream then ends that read.
        try (OutputStream out = new FileOutputStream(pipe)) {
            Files.copy(song.toPath(), out);
        }
        until(editor::isFinishing);
    }

    @Test
    public void aFileNoAnalyzerTakesGivesTheErrorDialog() throws Exception {
        File ogg = new File(song.getParent(), "song.ogg");
        Files.copy(song.toPath(), ogg.toPath());
        open(ogg.getPath());
        // The bytes are the same MP3, so only the extension makes the load fail.
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && shadowOf((AlertDialog) d).getMessage().toString().equals("Error ogg")));
        assertFalse(AudioEditor.getLayoutView(editor).isShown());
    }

    @Test
    public void markersZoomAndFlingMoveTheSelectionAndItsTimes() throws Exception {
        EditorGraph graph = openLoaded();
        selectSecondToSecond(graph);
        assertEquals("Start 0.99 s – End 2.01 s", info());
        editor.findViewById(R.id.zoom_in).performClick();
        // Zooming in doubles the pixels a frame, so the start moves from 38 px to 76 px while its
        // time stays the same.
        assertEquals(76, graph.getStart());
        editor.findViewById(R.id.zoom_in).performClick();
        // The second zoom reaches four pixels a frame, and the button is disabled there.
        assertFalse(editor.findViewById(R.id.zoom_in).isEnabled());
        idleFor(200);
        assertEquals("Start 0.99 s – End 2.01 s", info());
        // Four pixels a frame: 468 px, wider than the screen. A quick swipe left scrolls to the end.
        touch(graph, 300, 250, 200, 150);
        // The fling ends with the offset at the last pixel minus half the view width.
        assertEquals(graph.maxPos() - graph.getMeasuredWidth() / 2, AudioEditor.getOffset(editor));
        editor.findViewById(R.id.zoom_out).performClick();
        assertEquals(76, graph.getStart());
        assertTrue(editor.findViewById(R.id.zoom_in).isEnabled());
    }

    @Test
    public void previewPlaysTheSelectionAndStopsAtItsEnd() throws Exception {
        EditorGraph graph = openLoaded();
        selectSecondToSecond(graph);
        ImageButton play = (ImageButton) editor.findViewById(R.id.play_imgbtn);
        play.performClick();
        idleFor(10);
        assertTrue(AudioEditor.getPlayer(editor).isPlaying());
        assertEquals(993, AudioEditor.getPlayer(editor).getCurrentPosition(), 20);
        idleFor(300);
        // About 1.29 s has played at this point; the 5 s jump back is clamped to the selection
        // start, not to zero.
        editor.findViewById(R.id.rew_imgbtn).performClick(); // back 5 s, but not before the start
        idleFor(10);
        assertEquals(993, AudioEditor.getPlayer(editor).getCurrentPosition(), 20);
        editor.findViewById(R.id.ffwd_imgbtn).performClick(); // ahead 5 s, to the end at most
        idleFor(10);
        // Clamped to the selection end, 77 px ≈ 2.011 s.
        assertEquals(2011, AudioEditor.getPlayer(editor).getCurrentPosition(), 20);
        idleFor(100);
        // At the end the player stops by itself, and the button shows the play drawable again.
        assertFalse(AudioEditor.getPlayer(editor).isPlaying());
        assertEquals(R.drawable.play_button, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savingWritesTheSelectedFramesAndOpensTheOptions() throws Exception {
        EditorGraph graph = openLoaded();
        selectSecondToSecond(graph);
        editor.findViewById(R.id.save_imgbtn).performClick();
        // The name field is prefilled with the source file's name without .mp3.
        FileSaveDialog dialog = (FileSaveDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.filename);
        assertEquals("tone", name.getText().toString());
        name.setText("Bell");
        dialog.findViewById(R.id.save).performClick();
        // Saving completes asynchronously; the AudioOptions start marks that it has finished.
        until(() -> shadowOf(editor).peekNextStartedActivity() != null);

        File saved = new File(Environment.getExternalStorageDirectory(), "Mp3cutter/Trimmed/Bell.mp3");
        Intent options = shadowOf(editor).getNextStartedActivity();
        assertEquals(AudioOptions.class.getName(), options.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved).toString(), options.getStringExtra("Uri"));
        AudioAnalizer cut = AudioAnalizer.create(saved.getPath(), null);
        // The selection from 38 px to 77 px is 39 frames: 39 × 576 / 22050 ≈ 1.019 s, within 0.05
        // s of 1 s.
        assertEquals(1.0, cut.getNumFrames() * 576 / 22050.0, 0.05);
        // ISO-8859-1 maps each byte to one char, so contains proves that the saved bytes are one
        // unbroken run of the source.
        String source = new String(Files.readAllBytes(song.toPath()), "ISO-8859-1");
        assertTrue(source.contains(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1")));
        try (Cursor row = editor.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title"}, "_data=?", new String[]{saved.getPath()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Bell", row.getString(0));
        }
    }

    @Test
    public void trimmedTonesAndCloseButtons() throws Exception {
        openLoaded();
        editor.findViewById(R.id.fileopen_imgbtn).performClick();
        assertEquals(TrimmedTones.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The activity finishes at once, with no confirmation step.
        editor.findViewById(R.id.img_close).performClick();
        assertTrue(editor.isFinishing());
    }
}
