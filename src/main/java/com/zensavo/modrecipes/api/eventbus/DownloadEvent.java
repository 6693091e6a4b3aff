/*
 * Immutable event pairing a download state with a progress value; the state-only constructor
 * stores -1 as the progress.
 */
package com.zensavo.modrecipes.api.eventbus;

public class DownloadEvent {
    public enum DownloadState { NONE, IN_PROGRESS, SUCCESS }

    public final DownloadState state;
    public final int progress;

    public DownloadEvent(DownloadState state) {
        this(state, -1);
    }

    public DownloadEvent(DownloadState state, int progress) {
        this.state = state;
        this.progress = progress;
    }
}
