/*
 * Builds the list of playable sounds in the background. It walks every field of the generated
 * raw-resource class and turns each known name into a SoundObject with a title, an
 * android.resource URI, a background and an icon. Each accepted sound also gets a fixed rank in a
 * parallel list, and the two lists are sorted together so the result follows that rank rather than
 * field order. When the work finishes, onPostExecute passes the list to the onLoadSound listener
 * on the main thread. Raw resources whose names have no case in the switch are left out.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.callback;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.interfaces.onLoadSound;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.SoundObject;
import com.sounds.soundapp.quailsounds.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class TaskLoadNatureSound extends AsyncTask<Void,Void,Void>
{
    /**
     * Used from the background thread to resolve resource ids and the package name.
     */
    Context mContext;
    /**
     * Filled only in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work has returned.
     */
    ArrayList<SoundObject> mList = new ArrayList<>();
    private onLoadSound mListener;

    public TaskLoadNatureSound(Context context, onLoadSound listener)
    {
        mContext=context;
        mListener=listener;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        // Field names of R.raw match the resource names, which getIdentifier maps back to ids; an
        // id of 0 means no raw resource of that name, and the field is skipped.
        Field[] fields = R.raw.class.getFields();
        ArrayList<Integer> listSort = new ArrayList<Integer>();
        SoundObject soundObject;
        for (int count = 0; count < fields.length; count++) {
            try {
                int resourceID = mContext.getResources().getIdentifier(
                        fields[count].getName(), "raw",
                        mContext.getPackageName());
                if (resourceID != 0) {
                    soundObject = new SoundObject();
                    // Underscores become spaces and the first letter is upper-cased, e.g.
                    // "bob_white_quail" becomes "Bob white quail". substring(0, 1) needs a
                    // non-empty name, which a Java field name always is.
                    String title = fields[count].getName().replace("_", " ");
                    soundObject.setmTitleSound(title.substring(0, 1).toUpperCase() + title.substring(1));
                    Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resourceID);
                    soundObject.setmUriSound(uri.toString());
                    // Each case adds the sound and its rank together, which keeps mList and
                    // listSort the same length and index-aligned. A name without a case is built
                    // but never added. Ranks run from 1 to 14 in the order the cases are written.
                    switch (fields[count].getName()) {
                        case "bob_white_quail":
                            soundObject.setResourceBackgroundId(R.drawable.bg_bob_white_quail);
                            soundObject.setResourceIconId(R.drawable.circle_bob_white_quail);
                            mList.add(soundObject);
                            listSort.add(1);
                            break;

                        case "breasted_wood_quail":
                            soundObject.setResourceBackgroundId(R.drawable.bg_breated_wood_quail);
                            soundObject.setResourceIconId(R.drawable.circle_breated_wood_quail);
                            mList.add(soundObject);
                            listSort.add(2);
                            break;

                        case "california_quail":
                            soundObject.setResourceBackgroundId(R.drawable.bg_california_quail);
                            soundObject.setResourceIconId(R.drawable.circle_california_quail);
                            mList.add(soundObject);
                            listSort.add(3);
                            break;

                        case "common_quail":
                            soundObject.setResourceBackgroundId(R.drawable.bg_common_quail);
                            soundObject.setResourceIconId(R.drawable.circle_common_quail);
                            mList.add(soundObject);
                            listSort.add(4);
                            break;

                        case "gambel_singlequote_quail":
                            soundObject.setResourceBackgroundId(R.drawable.bg_gambel_singlequote_quail);
                            soundObject.setResourceIconId(R.drawable.circle_gambel_singlequote_quail);
                            mList.add(soundObject);
                            listSort.add(5);
                            break;

                        case "jungle_bush_quail":
                            soundObject.setResourceBackgroundId(R.drawable.bg_jungle_bush_quail);
                            soundObject.setResourceIconId(R.drawable.circle_jungle_bush_quail);
                            mList.add(soundObject);
                            listSort.add(6);
                            break;

                        case "montezuma_quail":
                            soundObject.setResourceBackgroundId(R.drawable.bg_montezuma_quail);
                            soundObject.setResourceIconId(R.drawable.circle_montezuma_quail);
                            mList.add(soundObject);
                            listSort.add(7);
                            break;

                        case "quail_call_1":
                            soundObject.setResourceBackgroundId(R.drawable.bg_quail_call_1);
                            soundObject.setResourceIconId(R.drawable.circle_quail_call_1);
                            mList.add(soundObject);
                            listSort.add(8);
                            break;

                        case "quail_call_2":
                            soundObject.setResourceBackgroundId(R.drawable.bg_quail_call_2);
                            soundObject.setResourceIconId(R.drawable.circle_quail_call_2);
                            mList.add(soundObject);
                            listSort.add(9);
                            break;

                        case "quail_chirp":
                            soundObject.setResourceBackgroundId(R.drawable.bg_quail_chirp);
                            soundObject.setResourceIconId(R.drawable.circle_quail_chirp);
                            mList.add(soundObject);
                            listSort.add(10);
                            break;

                        case "quail_sound":
                            soundObject.setResourceBackgroundId(R.drawable.bg_quail_sound);
                            soundObject.setResourceIconId(R.drawable.circle_quail_sound);
                            mList.add(soundObject);
                            listSort.add(11);
                            break;

                        case "quail_thrill":
                            soundObject.setResourceBackgroundId(R.drawable.bg_quail_thrill);
                            soundObject.setResourceIconId(R.drawable.circle_quail_thrill);
                            mList.add(soundObject);
                            listSort.add(12);
                            break;

                        case "scaled_quail":
                            soundObject.setResourceBackgroundId(R.drawable.bg_scaled_quail);
                            soundObject.setResourceIconId(R.drawable.circle_scaled_quail);
                            mList.add(soundObject);
                            listSort.add(13);
                            break;

                        case "singing_quail":
                            soundObject.setResourceBackgroundId(R.drawable.bg_singing_quail);
                            soundObject.setResourceIconId(R.drawable.circle_singing_quail);
                            mList.add(soundObject);
                            listSort.add(14);
                            break;
                    }

                }
            } catch (Exception e) {
            }
        }

        // Sorting puts the sounds in rank order. For example, if the fields come as quail_sound
        // (rank 11) and then bob_white_quail (rank 1), the ranks [11, 1] swap to [1, 11] and the
        // two sounds swap with them.
        bubbleSort(listSort, mList);

        return null;
    }
    /**
     * A bubble sort on numArray that repeats every swap on mListSound at the same indices, so both
     * lists must be the same size; both are sorted in place. After pass i the i + 1 largest ranks
     * sit at the end, which is why the inner loop stops at n - i. Equal ranks are never swapped,
     * so ties keep their original order.
     */
    public void bubbleSort(ArrayList<Integer> numArray, ArrayList<SoundObject> mListSound) {
        int n = numArray.size();
        int tmp;
        SoundObject tmpSound;
        for (int i = 0; i < n; i++) {
            for (int j = 1; j < (n - i); j++) {

                if (numArray.get(j - 1) > numArray.get(j)) {
                    //swap the elements!
                    tmp = numArray.get(j - 1);
                    numArray.set(j - 1, numArray.get(j));
                    numArray.set(j, tmp);

                    tmpSound = mListSound.get(j - 1);
                    mListSound.set(j - 1, mListSound.get(j));
                    mListSound.set(j, tmpSound);

                }

            }
        }

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Runs on the main thread after doInBackground returns. The listener receives the same
        // list instance this task filled, already sorted by rank.
        mListener.loadSuccessfull(mList);

    }
}
