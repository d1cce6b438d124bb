/*
 * Extends DefaultItemAnimator so subclasses can give chosen RecyclerView additions their own entry
 * animation, while every other change falls back to the default animator. animateAdd prepares
 * qualifying holders and parks them in pendingAdditions. runPendingAnimations moves them as one
 * batch into additionsList and starts them at once, or after the default remove, move and change
 * durations if that work was already queued or running. While animating, holders sit in
 * addAnimations until their animator ends. isRunning counts all three lists, and endAnimation and
 * endAnimations restore and report every holder they find in the pending lists, so RecyclerView
 * gets dispatchAddFinished for additions that are cut short.
 */
package ru.yandex.taxi.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;

public abstract class BaseAddItemAnimator extends DefaultItemAnimator {

    /**
     * Holders accepted by animateAdd that runPendingAnimations has not picked up yet.
     */
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Holders whose add animator has been started. Each one leaves this list in its own
     * onAnimationEnd.
     */
    private final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    /**
     * Batches taken by runPendingAnimations that are still waiting, possibly delayed, to start. A
     * batch leaves this list when it starts or when it has been emptied by endAnimation or
     * endAnimations.
     */
    private final List<List<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();

    /**
     * Subclass contract: choose which holders get the custom add, prepare their starting look, and
     * build the animator. applyAddAnimation then drives that animator to translationY 0 and alpha
     * 1. restoreDefaultState puts the view back whenever the custom add is skipped or cancelled.
     */
    protected abstract boolean shouldUseCustomAnimation(@NonNull RecyclerView.ViewHolder viewHolder);
    @NonNull
    protected abstract ViewPropertyAnimator createAddAnimator(@NonNull RecyclerView.ViewHolder viewHolder);
    protected abstract void setBeforeAddAnimationAnimation(@NonNull RecyclerView.ViewHolder viewHolder);
    protected abstract void restoreDefaultState(@NonNull RecyclerView.ViewHolder viewHolder);

    private void applyAddAnimation(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimator addAnimator = createAddAnimator(holder);
        // Recorded before start so isRunning stays true for the whole animation.
        addAnimations.add(holder);
        addAnimator
                .translationY(0).alpha(1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(@NonNull final Animator animator) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(@NonNull final Animator animator) {
                        // A cancelled Animator still reports onAnimationEnd afterwards, so the
                        // holder is reset here and reported as finished there.
                        restoreDefaultState(holder);
                    }

                    @Override
                    public void onAnimationEnd(@NonNull final Animator animator) {
                        // Clears the listener so a later animation on the same item view does not
                        // call back into this holder's bookkeeping.
                        addAnimator.setListener(null);
                        dispatchAddFinished(holder);
                        addAnimations.remove(holder);
                        // The holder that finishes last reports all animations finished to
                        // RecyclerView.
                        dispatchFinishedIfDone();
                    }
                })
                .start();
    }

    private void cancelAnimations(final List<RecyclerView.ViewHolder> list) {
        // reverse iteration here is essential in case of list modification during cancellation
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).itemView.animate().cancel();
        }
    }

    private void dispatchFinishedIfDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean animateAdd(@NonNull final RecyclerView.ViewHolder holder) {
        if (shouldUseCustomAnimation(holder)) {
            // Stops any animation still running on this recycled holder before preparing its new
            // starting state.
            endAnimation(holder);
            setBeforeAddAnimationAnimation(holder);
            pendingAdditions.add(holder);
            // Returning true asks RecyclerView to call runPendingAnimations later.
            return true;
        }
        return super.animateAdd(holder);
    }

    @Override
    public void endAnimation(@NonNull final RecyclerView.ViewHolder holder) {
        // Cancelling first makes a running add animator end and remove the holder from
        // addAnimations before the checks below.
        holder.itemView.animate().cancel();
        if (pendingAdditions.remove(holder)) {
            restoreDefaultState(holder);
            dispatchAddFinished(holder);
        }
        // A holder can only be in a waiting batch while its batch has not started, so it is reset
        // and reported here. An emptied batch is dropped so isRunning can become false.
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            final List<RecyclerView.ViewHolder> additions = additionsList.get(i);
            if (additions.remove(holder)) {
                restoreDefaultState(holder);
                dispatchAddFinished(holder);
                if (additions.isEmpty()) {
                    additionsList.remove(i);
                }
            }
        }
        // After the cancel above the holder should already be gone. Finding it still listed is
        // only logged as an error. The holder is dropped and nothing is thrown.
        if (addAnimations.remove(holder)) {
            ErrorLogger.report(new IllegalStateException("after animation is cancelled, item should not be in mAddAnimations list"),
            "after animation is cancelled, item should not be in mAddAnimations list");
        }
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            final RecyclerView.ViewHolder item = pendingAdditions.get(i);
            restoreDefaultState(item);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }

        for (int i = additionsList.size() - 1; i >= 0; i--) {
            final List<RecyclerView.ViewHolder> additions = additionsList.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                final RecyclerView.ViewHolder item = additions.get(j);
                restoreDefaultState(item);
                dispatchAddFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    // Removes the batch by identity once its last holder has been flushed.
                    additionsList.remove(additions);
                }
            }
        }

        // Cancelling makes each running animator end, and its onAnimationEnd dispatches finished
        // and removes the holder from addAnimations.
        cancelAnimations(addAnimations);

        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return (super.isRunning() || !pendingAdditions.isEmpty() || !addAnimations.isEmpty() || !additionsList.isEmpty());
    }

    @Override
    public void runPendingAnimations() {
        // Read before the super call, so it is true whenever the default animator has remove, move
        // or change work queued or still running.
        final boolean changesAnimationRunning = super.isRunning();
        super.runPendingAnimations();
        if (!pendingAdditions.isEmpty()) {
            final List<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
            additionsList.add(additions);

            pendingAdditions.clear();

            // With no other work the batch starts at once. Otherwise it waits until removals and
            // the longer of moves and changes are over.
            if (!changesAnimationRunning) {
                applyAddAnimation(additions);
            } else {
                // For example, removal 120 ms plus max(move 250 ms, change 250 ms) gives a delay
                // of 370 ms.
                final long delay = getRemoveDuration() + Math.max(getMoveDuration(), getChangeDuration());
                // The batch is non-empty because pendingAdditions was non-empty, so its first item
                // view is a valid host for the delayed post.
                ViewCompat.postOnAnimationDelayed(additions.get(0).itemView, () -> {
                    applyAddAnimation(additions);
                }, delay);
            }
        }
    }

    /**
     * Starts every holder in the batch and then drops the batch, so from here isRunning relies on
     * addAnimations and endAnimation no longer treats these holders as waiting.
     */
    private void applyAddAnimation(final List<RecyclerView.ViewHolder> additions) {
        for (RecyclerView.ViewHolder holder : additions) {
            applyAddAnimation(holder);
        }
        additions.clear();
        additionsList.remove(additions);
    }
}
