/*
 * Keeps the lifecycle state of each activity in the shared map b.R and fires callbacks when the
 * app's overall visibility or emptiness changes. Each lifecycle callback stores a state code for
 * its activity (1 for started or resumed, 2 for created, paused or stopped), or removes the
 * activity on destroy, and then calls applyState while holding a lock on the map. applyState
 * compares the newly derived values with the last ones kept in two fields. It calls b.a or b.t
 * only when a value has changed.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Last visibility passed to b.a. It starts false, so the first visible result always triggers
     * a call.
     */
    private boolean isVisible = false;
    /**
     * Last emptiness seen for b.R. It starts false, so b.t runs the first time the map becomes
     * empty.
     */
    private boolean hasNoActivities = false;

    ActivityLifecycleTracker() {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        recordActivityState(activity, 2);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        recordActivityState(activity, 1);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        recordActivityState(activity, 1);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        recordActivityState(activity, 2);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        recordActivityState(activity, 2);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        if (h.I()) {
            synchronized (b.R) {
                // A removal is applied as state 2, so visibility is recomputed from the activities
                // that remain.
                b.R.remove(activity);
                applyState(2);
            }
        }
    }

    private void recordActivityState(Activity activity, int state) {
        if (h.I()) {
            // Holding the lock on b.R keeps the put and the scan in applyState from interleaving
            // with other callbacks that lock the same map.
            synchronized (b.R) {
                b.R.put(activity, Integer.valueOf(state));
                applyState(state);
            }
        }
    }

    // State 1 marks a started/resumed activity; the app counts as visible if any tracked activity is in state 1.
    private void applyState(int state) {
        boolean visible = true;
        boolean started = 1 == state;
        if (!started) {
            // Example: A is at 1 and B is paused to 2; the scan finds A, visible stays true, and
            // b.a is not called.
            Iterator<Map.Entry<Activity, Integer>> it = b.R.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    visible = started;
                    break;
                }
                Integer value = it.next().getValue();
                if (value != null && 1 == value.intValue()) {
                    break;
                }
            }
        } else {
            visible = started;
        }
        if (this.isVisible != visible) {
            b.a(visible);
            this.isVisible = visible;
        }
        boolean isEmpty = b.R.isEmpty();
        if (this.hasNoActivities != isEmpty) {
            if (isEmpty) {
                b.t();
            }
            this.hasNoActivities = isEmpty;
        }
    }
}
