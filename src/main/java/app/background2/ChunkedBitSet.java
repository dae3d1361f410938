/*
 * Chains 64-bit words into an unbounded list of bits. Each node keeps bits 0 to 63 in bits, and
 * any higher index goes to the next node in overflow with 64 subtracted. Inserting shifts the
 * later bits up and carries bit 63 into the next node. Removing shifts them down and pulls the
 * next node's bit 0 back into bit 63. Other kinds reuse the same two fields to carry a source, a
 * flush reason, a callback or an owner.
 */
package app.background2;

import java.util.concurrent.atomic.AtomicLong;

import app.collections.FailureListener;
import app.data.entity.ConfigCallback;
import app.flush.FlushCode;
import app.tasks2.CollectionUtils;
import app.values.ValueSource;

/**
 * Efficient bitset supporting insertion and removal at arbitrary indices.
 */
public final class ChunkedBitSet implements FailureListener {
    public long bits;

    public final int kind;
    public Object overflow;
    /**
     * Kind 0 starts with every bit set and keeps its source in overflow, so clearAll restores all
     * ones for it.
     */
    public ChunkedBitSet(BitSetSource shot) {
        this.kind = 0;
        overflow = shot;
        bits = -1;
    }
    /**
     * Kind 1 is the plain chained bitset, and allocateOverflow builds its new nodes with this
     * kind; kind 2 parks a flush reason in overflow.
     */
    public ChunkedBitSet(int i) {
        this.kind = i;
        if (i != 2) {
            this.bits = 0;
            return;
        }
        this.bits = 0;
        overflow = FlushCode.REASON_UNKNOWN;
    }
    /**
     * Kind 3 keeps the value that onFailure publishes to the callback.
     */
    public ChunkedBitSet(ConfigCallback callback, long l){
        this.kind = 3;
        overflow = callback;
        bits = l;
    }

    public ChunkedBitSet(ValueSource owner) {
        this.kind = 4;
        CollectionUtils.requireNonNull(owner);
        overflow = owner;
    }

    /**
     * The bit operations cast overflow to ChunkedBitSet, so they assume it is null or a node made
     * here.
     */
    public void allocateOverflow(){
        if (overflow == null) {
            overflow = new ChunkedBitSet(1);
        }
    }
    public void setBit(int index){
        if (index < 64) {
            bits |= (1L << index);
        } else {
            allocateOverflow();
            ((ChunkedBitSet)overflow).setBit(index - 64);
        }
    }
    public void clearBit(int index) {
        if (index < 64) {
            bits &= ~(1L << index);
        } else if (overflow != null) {
            ((ChunkedBitSet)overflow).clearBit(index - 64);
        }
    }
    public boolean getBit(int index){
        if (index < 64) return (bits & (1L << index)) != 0;
        // Reading past the end of the chain still allocates nodes down to the one holding the
        // index; index 200 builds three more nodes and reads bit 8 of the last, which is false.
        allocateOverflow();
        return ((ChunkedBitSet)overflow).getBit(index - 64);
    }
    public void insertBit(int index, boolean b) {
        if (index < 64) {
            // Captures bit 63 before the shift pushes it out of this word.
            final boolean overflow  = (bits & (1L << 63)) != 0;
            /* shift to the left */
            bits = ((bits & ~((1L << index) - 1)) << 1) | (bits & ((1L << index) - 1));
            if (b) setBit(index);
            else clearBit(index);
            // The carry is pushed even when it is false if a next node exists, so every later bit
            // moves up by one; inserting at 0 while bit 63 is set moves that bit to bit 0 of the
            // next node.
            if (overflow || (this.overflow != null)) {
                allocateOverflow();
                ((ChunkedBitSet)this.overflow).insertBit(0, overflow);
            }
        } else {
            allocateOverflow();
            ((ChunkedBitSet)overflow).insertBit(index - 64, b);
        }
    }
    public boolean removeBit(int index){
        if (index < 64) {
            boolean removed = (bits & (1L << index)) != 0;
            bits &= ~(1L << index);
            // Bits below index stay in place. The upper part, with the removed bit already
            // cleared, rotates right by one, so a zero lands in bit 63 and the rotation acts as a
            // plain shift.
            bits = (bits & ((1L << index) - 1)) | (Long.rotateRight(bits & ~((1L << index) - 1), 1));
            /* shift to the right */
            if (overflow != null) {
                // Refills bit 63 from the next node's bit 0, then removes that bit so the next
                // node shifts down too.
                if (((ChunkedBitSet)overflow).getBit(0)) {
                    setBit(63);
                }
                ((ChunkedBitSet)overflow).removeBit(0);
            }
            return removed;
        }
        allocateOverflow();
        return ((ChunkedBitSet)overflow).removeBit(index - 64);
    }
    public int countBitsBefore(int index) {
        // Counts set bits strictly below index; with no next node, any index of 64 or more counts
        // the whole word. With bits 0b1011 and index 3, bits 0 and 1 count, giving 2.
        if (overflow == null) return index < 64 ? Long.bitCount(bits & ((1L << index) - 1)) : Long.bitCount(bits);
        if (index < 64) return Long.bitCount(bits & ((1L << index) - 1));
        return Long.bitCount(bits) + ((ChunkedBitSet)overflow).countBitsBefore(index - 64);
    }
    /**
     * Kind 0 resets to all ones and leaves overflow alone, since it holds the source; other kinds
     * zero every node in the chain.
     */
    public void clearAll(){
        switch (kind){
            case 0 -> bits = -1;
            default -> {
                bits = 0;
                if(overflow !=null){
                    ((ChunkedBitSet) overflow).clearAll();
                }
            }
        }
    }
    /**
     * For kind 3, writes the current bits into the callback's primary AtomicLong.
     */
    @Override public void onFailure(Exception e) {
        final ConfigCallback callback = (ConfigCallback) overflow;
        final long bits1 = bits;
        ((AtomicLong) callback.primary).set(bits1);
    }
    /**
     * Kind 1 prints the next node first, joined by xx, so higher words come leftmost;
     * toBinaryString drops leading zeros, so the words printed can differ in width.
     */
    @Override public String toString(){
        switch (kind){
            case 1 -> {
                return overflow == null ? Long.toBinaryString(bits) : overflow.toString() + "xx" + Long.toBinaryString(bits);
            }
            default -> {
                return super.toString();
            }
        }
    }

}
