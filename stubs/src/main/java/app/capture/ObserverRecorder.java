// Stand-in for the UserX session recorder's API 24+ frame recorder (an SDK internal, not
// rebuilt): like the rest of the recorder it captures no frame.
package app.capture;

class ObserverRecorder extends DisabledRecorder {
}
