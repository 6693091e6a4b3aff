/*
 * Five callbacks the manager forwards for every timer, each naming the timer by its UUID.
 */
package com.zensavo.modtimer.interfaces;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * Client of {@link com.zensavo.modtimer.GSTimerManager}: told of every timer's start, ticks (each
 * second), pause, stop and end. Times are in milliseconds.
 */
public interface GSTimerInterface {

    void onTimerStart(@NonNull UUID timerId, long remainingTime);

    /**
     * For a chronometer, remainingTime carries the elapsed milliseconds instead.
     */
    void onTimerTick(@NonNull UUID timerId, long remainingTime);

    void onTimerFinish(@NonNull UUID timerId);

    void onTimerPause(@NonNull UUID timerId);

    void onTimerStop(@NonNull UUID timerId);
}
