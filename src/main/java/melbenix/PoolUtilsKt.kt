/*
 * Helpers that move DiaryEvent segments between byte sources (ErrorReporter), sinks (AdContent)
 * and DiaryEvent.pool. A BufferedInput or BufferedOutput handles its own head through its methods.
 * Any other source or sink gets segments borrowed from the pool, filled via readInto or
 * PassportApiFacade, written via DivNode, and released afterwards. A read loop takes
 * readableSegment, steps with advanceSegment and ends with compactSegment; writes pair
 * writableSegment with flushSegment.
 */
package melbenix

import buffers.AbstractHandler
import buffers.AdContent
import buffers.BarcodeProcessor
import buffers.BufferedInput
import buffers.BufferedOutput
import buffers.CloseReason
import buffers.DivNode
import buffers.EntryState
import buffers.ErrorReporter
import buffers.PassportApiFacade
import buffers.SegmentBuffer

@JvmField
val EMPTY = ByteArray(0)

fun AdContent.flushSegment(current: DiaryEvent) {
    val sink = this
    if (sink is BufferedOutput) {
        sink.commitHead()
    } else {
        DivNode.writeSegment(sink, current)
        current.release(DiaryEvent.pool)
    }
}

fun ErrorReporter.compactSegment(current: DiaryEvent) {
    val source = this
    // If current is the source itself, it is left untouched.
    if (current !== source) {
        if (source is BufferedInput) {
            if (current.writePosition <= current.readPosition) {
                source.releaseEmptyHead(current)
            } else if (current.capacity - current.limit < 8) {
                source.compactHead(current)
            } else {
                source.setHeadPosition(current.readPosition)
            }
        } else {
            fillSegment(source, current)
        }
    }
}

private fun fillSegment(source: ErrorReporter, segment: DiaryEvent) {
    // Bytes to skip are capacity minus (limit - writePosition) minus (writePosition -
    // readPosition); for example, capacity 100, limit 92, writePosition 60 and readPosition 20
    // skip 100 - 32 - 40 = 28.
    val alreadyConsumed = segment.limit - segment.writePosition
    val alreadyRead = segment.writePosition - segment.readPosition
    val toRead = segment.capacity - alreadyConsumed - alreadyRead
    BarcodeProcessor.skipBytes(source, toRead)
    segment.release(DiaryEvent.pool)
}

private fun readNextSegment(source: ErrorReporter, segment: DiaryEvent): DiaryEvent? {
    val alreadyConsumed = segment.limit - segment.writePosition
    val alreadyRead = segment.writePosition - segment.readPosition
    BarcodeProcessor.skipBytes(source, segment.capacity - alreadyConsumed - alreadyRead)
    // The segment is reset so it can be refilled; if the source is exhausted or yields no bytes,
    // the segment goes back to the pool and null ends iteration.
    segment.reset()
    if (!source.isExhausted() && PassportApiFacade.readAvailable(source, segment) > 0) {
        return segment
    }
    segment.release(DiaryEvent.pool)
    return null
}

fun ErrorReporter.readableSegment(minSize: Int): DiaryEvent? {
    val source = this
    return if (source is BufferedInput) {
        source.prepareRead(minSize)
    } else {
        if (source is DiaryEvent) {
            val s = source as SegmentBuffer
            if (s.writePosition > s.readPosition) {
                source
            } else {
                null
            }
        } else if (!source.isExhausted()) {
            // A fresh pooled segment is filled from the source; if fewer than minSize bytes
            // arrive, it is released before throwEndOfInput so it does not stay borrowed.
            val firstSegment = DiaryEvent.pool.borrow() as DiaryEvent
            val readBytes: Int = source.readInto(
                firstSegment.memory, firstSegment.writePosition, 0L,
                minSize, firstSegment.limit - firstSegment.writePosition
            ).toInt()
            firstSegment.commitWritten(readBytes)
            if (readBytes >= minSize) {
                firstSegment
            } else {
                firstSegment.release(DiaryEvent.pool)
                AbstractHandler.throwEndOfInput(minSize)
            }
        } else {
            null
        }
    }
}

fun ErrorReporter.advanceSegment(current: DiaryEvent): DiaryEvent? {
    val source = this
    return if (current !== source) {
        if (source is BufferedInput) {
            source.nextHead(current)
        } else {
            readNextSegment(source, current)
        }
    } else if (current.writePosition > current.readPosition) {
        current
    } else {
        null
    }
}

fun AdContent.writableSegment(capacity: Int, current: DiaryEvent?): DiaryEvent? {
    val sink = this
    return if (sink is BufferedOutput) {
        if (current != null) {
            sink.commitHead()
        }
        sink.prepareWrite(capacity)
    } else if (current != null) {
        // Without a buffered sink, current is written out and reset, so the same segment comes
        // back for refilling.
        DivNode.writeSegment(sink, current)
        current.reset()
        current
    } else {
        DiaryEvent.pool.borrow() as DiaryEvent
    }

}

fun EntryState.transferSegment(builder: CloseReason): Int {
    val byteCount = builder.size
    val head = builder.takeHead()
    return if (head == null) {
        0
    } else {
        // A small single-segment packet is offered to transferSegmentInternal first; otherwise the chain is appended.
        if (byteCount <= 512 && head.next == null && transferSegmentInternal(head)) {
            builder.resetAfterTake()
            byteCount
        }
        else {
            // A larger or multi-segment packet, or one transferSegmentInternal rejects, is
            // appended as a chain; byteCount is returned either way.
            appendChain(head)
            byteCount
        }
    }
}
