/*
 * Serializes the service's current song list to JSON with the given Gson. It stores the result in
 * shared preferences under the key MyObject and commits when run.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import obsarix.mp3player.mp3cutter.ringtone.MDService;

public final class SaveSongsRunnable implements Runnable {
        private final Gson gson;
        private final SharedPreferences.Editor editor;
        final MDService service;

        public SaveSongsRunnable(MDService service, Gson gson, SharedPreferences.Editor editor) {
            this.service = service;
            this.gson = gson;
            this.editor = editor;
        }

        @Override
        public void run() {
            /**
             * Saves the current list of files in the shared preferences
             */
            String json = gson.toJson(MDService.getSongs());

            editor.putString("MyObject", json);
            // commit blocks the calling thread until the preferences are written to storage.
            editor.commit();
        }
    }
