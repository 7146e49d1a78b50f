/*
 * Turns stored stopwatches into Profile records and logs them either as a flat list or as an
 * indented nesting tree. createProfilesFromStopWatches fills both the list and a TreeSet ordered
 * by start and then stop sequence. printTree walks that set across the sequence range, raising the
 * indent at each start and lowering it at each stop. printList needs the list and printTree needs
 * the tree, set either by that method or by the setters first.
 */
package com.valsavio.profiler;

import com.valsavio.logging.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The data structure for processing profiler calls
 */
public class PostProfiler {

    private List<Profile> mProfiles;
    private TreeSet<Profile> mProfileTree;

    public PostProfiler() {
    }

    /*
        Set Profiles - in a simple list
     */
    public void setProfiles(List<Profile> profiles) {
        mProfiles = profiles;
    }
    public List<Profile> getProfiles(){
        return mProfiles;
    }
    public void setTree(TreeSet<Profile> tree) {
        mProfileTree = tree;
    }

    public void processPostProfile() {

        if (mProfiles == null) {

        }

    }

    // Sort the profiles by start and then stop sequence
    private TreeSet<Profile> createTreeSet(List<Profile> source) {
        // The comparator returns 0 when both start and stop match, so profiles sharing both
        // sequences collapse into one entry here.
        TreeSet<Profile> profileTree = new TreeSet<Profile>(new ProfileComparator(1));
        profileTree.addAll(source);
        return profileTree;
    }

    public void createProfilesFromStopWatches(HashMap<String, CasinoStopWatch> stopwatches) {

        List<Profile> profileSet = new ArrayList<>();

        // Profiles from Stopwatches
        Iterator it = stopwatches.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();

            CasinoStopWatch stopwatch = (CasinoStopWatch) pairs.getValue();
            Profile profile = generateProfileFromStopwatch(stopwatch);

            // Only stopwatches with both sequences recorded are kept; one that was started but
            // never stopped still holds -1 and is dropped.
            if(profile.start != -1 && profile.stop != -1) {
                profileSet.add(profile);
            }
        }

        mProfiles = profileSet;
        // Both fields are replaced, so profiles from any earlier call are discarded.
        mProfileTree = createTreeSet(profileSet);
    }

    // Create and get the profile based on the SW data
    private Profile generateProfileFromStopwatch(CasinoStopWatch stopWatch) {
        return new Profile(stopWatch.tag, stopWatch.startSequence, stopWatch.stopSequence,
                stopWatch.getElapsedTime());
    }

    /**
     * Prints out each profile in the list
     */
    public void printList() {
        for (Profile s : mProfiles) {
            Log.d("Profile: " + s.start + ":" + s.stop + " " + s.tag);
        }
    }

    /**
     * Prints out the TreeSet, indenting nested profiles
     */
    public void printTree() {

        int level = 0;
        // Uses reverse ordering; this set only gathers started profiles and is never emptied, so
        // each one is checked at every later sequence but matches its stop only once.
        TreeSet<Profile> treeStack = new TreeSet<Profile>(new ProfileComparator(-1));
        Profile currentProfile = null;
        Log.d("POST PROFILE:");

        // Walk the sequence numbers from the first start to the last stop
        long first = Long.MAX_VALUE;
        // For an empty tree, first stays Long.MAX_VALUE and last stays -1, so the walk below does
        // not run.
        long last = -1;
        for (Profile profile : mProfileTree) {
            first = Math.min(first, profile.start);
            last = Math.max(last, profile.stop);
        }
        for (long sequence = first; sequence <= last; sequence++) {

            // STOP elements
            for (Profile profile : treeStack) {
                if (profile.stop == sequence) {
                    level--;

                    // No stop line is printed for the most recently started profile. For A(0,3)
                    // containing B(1,2), B prints nothing at sequence 2, while A prints "|-A" at
                    // sequence 3.
                    if(currentProfile != profile) {
                        printLineStop(profile, level);
                    }
                }
            }

            // Start elements
            for (Profile profile : mProfileTree) {
                if (profile.start == sequence) {
                    // Stops are handled before starts at each sequence, so a profile ending where
                    // another begins lowers the level before the new one is printed.
                    printLineStart(profile, level);
                    currentProfile = profile;
                    treeStack.add(profile);
                    level++;
                }
            }
        }
    }

    private void printLineStart(Profile profile, int level) {
        String levelStr = "";
        for (int lx = 0; lx < level; lx++) {
            // Adds three dashes per nesting level, so level 2 prints "|-------tag" once the final
            // dash is added.
            levelStr += "---";
        }
        Log.d("|" + levelStr + "-" + profile.tag + " " + profile.time);

    }

    private void printLineStop(Profile profile, int level) {
        String levelStr = "";
        for (int lx = 0; lx < level; lx++) {
            levelStr += "---";
        }
        Log.d("|" + levelStr + "-" + profile.tag);

    }

    /**
     * Compare start and stop sequences in order to know where nested calls should go
     */
    class ProfileComparator implements Comparator<Profile> {
        int mInverter = 1;

        public ProfileComparator(int inverter) {
            if (inverter >= 0)
                mInverter = 1;

            if (inverter < 0)
                mInverter = -1;
        }

        @Override
        public int compare(Profile firstCall, Profile secondCall) {
            int toReturn = 0;

            // Compare the start sequences first, then the stop sequences
            if (firstCall.start < secondCall.start) {
                // For A(0,5) and B(1,3), this returns -1 with inverter 1, putting A first, and 1
                // with inverter -1, putting B first.
                toReturn = -mInverter;
            } else if (firstCall.start > secondCall.start) {
                toReturn = mInverter;
            } else if (firstCall.stop < secondCall.stop) {
                toReturn = -mInverter;
            } else if (firstCall.stop > secondCall.stop) {
                toReturn = mInverter;
            }

            return toReturn;
        }
    }
}
