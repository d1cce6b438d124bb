/*
 * Immutable cost-tracking state for choosing how to encode a byte array as a chain of CommandChunk
 * nodes. Each state holds the chain so far, the current mode, a count of pending literal bytes and
 * a running bit cost. addLiteral, addCopy and addDistanceCopy each return a new state, and
 * isCheaperThan lets a caller compare two states across modes. encode closes any pending run
 * through flushLiterals, then replays the chain oldest-first into a BitStream.
 */
package app.codec;

import barcode.common.BitStream;
import java.util.Deque;
import java.util.LinkedList;

final class ParseState {
  private final CommandChunk node;
  private final int mode;
  /**
   * Number of literal bytes counted but not yet recorded in the chain; flushLiterals turns them
   * into one byte-run chunk.
   */
  private final int runLength;
  /**
   * Total bits so far, including literal bytes already charged while still pending.
   */
  private final int cost;

  private ParseState(CommandChunk node, int mode, int runLength, int cost) {
    this.node = node;
    this.mode = mode;
    this.runLength = runLength;
    this.cost = cost;
  }

  static final ParseState START = new ParseState(CommandChunk.EMPTY, 0, 0, 0);

  ParseState addLiteral(int insertLength) {
    CommandChunk updatedNode = node;
    int targetMode = mode;
    int updatedCost = cost;

    // Table entries keep the code in the low 16 bits and its bit count above them.
    if (targetMode == 4 || targetMode == 2) {
      int entry = CostTables.MODE_SWITCHES[targetMode][0];
      int deltaCost = entry >> 16;
      // Only modes 4 and 2 are left before a literal, through column 0 of the table, which lands
      // in mode 0; any other mode is kept.
      targetMode = 0;
      updatedNode = updatedNode.add(entry & 0xFFFF, deltaCost);
      updatedCost += deltaCost;
    }

    // Each literal is charged 8 bits, plus extra bits at certain run lengths: the first byte of a
    // run costs 18, the second 8, and the byte after 62 pending bytes costs 9.
    int literalCost = 8;
    if (runLength == 0 || runLength == 31) {
      literalCost += 10;
    } else if (runLength == 62) {
      literalCost += 1;
    }

    ParseState updated = new ParseState(updatedNode, targetMode, runLength + 1, updatedCost + literalCost);
    // A run that reaches its maximum length is flushed right away.
    if (updated.runLength == 0x81E) {
      // The position passed is one past the current byte, so flushLiterals places the run start at
      // insertLength + 1 - 0x81E; the flushed state has runLength 0, so the next literal pays the
      // 10-bit surcharge again.
      updated = updated.flushLiterals(insertLength + 1);
    }

    return updated;
  }

  /**
   * Cost is unchanged because the literal bytes were paid for as they were added. Example:
   * positionAfterRun 10 with runLength 3 records a run of bytes 7 to 9.
   */
  ParseState flushLiterals(int positionAfterRun) {
    if (runLength == 0) {
      return this;
    }

    CommandChunk updatedNode = node.addByteRun(positionAfterRun - runLength, runLength);
    return new ParseState(updatedNode, mode, 0, cost);
  }

  // Whether this state costs no more than the candidate once it switches into the candidate's mode.
  boolean isCheaperThan(ParseState candidate) {
    int adoptionCost = cost;
    int transitionEntry = CostTables.MODE_SWITCHES[mode][candidate.mode];
    // Example: cost 20 and a switch entry of 5 bits give 25, which still counts as cheaper than a
    // candidate costing 25.
    adoptionCost += transitionEntry >> 16;

    if (candidate.runLength > 0 && (runLength == 0 || runLength > candidate.runLength)) {
      adoptionCost += 10;
    }

    int candidateCost = candidate.cost;
    return adoptionCost <= candidateCost;
  }

  ParseState addCopy(int newMode, int len) {
    CommandChunk copyNode = node;
    int copyCost = cost;
    int modeCode = newMode;

    if (modeCode != mode) {
      int modeEntry = CostTables.MODE_SWITCHES[mode][modeCode];
      int modeCost = modeEntry >> 16;
      copyNode = copyNode.add(modeEntry & 0xFFFF, modeCost);
      copyCost += modeCost;
    }

    // The length value takes 4 bits in mode 2 and 5 bits otherwise; switching into mode 2 with len
    // 7 therefore adds the switch bits plus 4.
    int lenCode = (modeCode == 2) ? 4 : 5;
    copyNode = copyNode.add(len, lenCode);
    copyCost += lenCode;

    return new ParseState(copyNode, modeCode, 0, copyCost);
  }

  ParseState addDistanceCopy(int distance, int len) {
    CommandChunk updatedNode = node;
    int updatedCost = cost;
    int distBase = 0;

    int m = mode;
    // The mode never changes here; the distance is mapped through SHIFT_CODES for the current mode
    // and written with the same 4- or 5-bit width, so the cost grows by 9 in mode 2 and by 10
    // otherwise.
    int lenCode = (m == 2) ? 4 : 5;
    distBase = lenCode;
    {
      int d0 = CostTables.SHIFT_CODES[mode][distance];
      updatedNode = updatedNode.add(d0, lenCode);
    }
    // The second value always takes 5 bits
    updatedNode = updatedNode.add(len, 5);
    updatedCost += distBase + 5;

    return new ParseState(updatedNode, mode, 0, updatedCost);
  }

  BitStream encode(byte[] data) {
    // Flushing with data.length as the end position gives trailing literals a chunk before the
    // chain is written.
    ParseState result = flushLiterals(data.length);
    Deque<CommandChunk> stack = new LinkedList<>();
    // Nodes link backward through getPrevious until null; addFirst reverses them so the iteration
    // below runs from the oldest chunk.
    for (CommandChunk current = result.node; current != null; current = current.getPrevious()) {
      stack.addFirst(current);
    }

    BitStream stream = new BitStream();
    for (CommandChunk item : stack) {
      item.appendTo(stream, data);
    }

    return stream;
  }

  int getRunLength() {
    return runLength;
  }

  int getCost() {
    return cost;
  }

  int getMode() {
    return mode;
  }

  @Override public String toString() {
    return String.format("%s bits=%d bytes=%d", CostTables.MODE_NAMES[mode], cost, runLength);
  }
}
