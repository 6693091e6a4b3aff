/*
 * Decodes a state frame into an immutable snapshot that OptiGrill.setState compares with the
 * previous one. fromFrame maps each byte through the nested types, which turn unknown codes into a
 * default instead of failing. The section end times and the time baked together give
 * getTimeUntilEnd. The default constructor gives the state OptiGrill starts with before any frame.
 */
package com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans;

import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType;

/**
 * The grill's state as one state frame tells it. The frame, in hex, is: byte 0 the frame type
 * (01), 1 the functional state, 2 the program, 3 the lid, 4 the manual level, 5-6 the alarm (s),
 * 7-8 the time baked (s), 9-10, 11-12, 13-14 and 15-16 the ends of the sections T0 to T3 (s),
 * 17 the current section (0 for T0 to 3 for T3). All values are unsigned, big-endian.
 */
public class OptiGrillState {

    private final FunctionalState mFunctionalState;
    private final Program mProgram;
    private final GrillState mGrillState;
    private final ManualLevel mManualLevel;
    private final short mAlarm;
    private final short mCurrentBakingTime;
    private final float[] mBakingTimes;
    private final Progression mProgression;

    public OptiGrillState() {
        // A neutral starting state: no program, closed lid, no manual level, every time at 0 and
        // the first section.
        this(FunctionalState.UNKNOWN, Program.fromProgramId((byte) 0), GrillState.CLOSED, ManualLevel.NONE,
                (short) 0, (short) 0, new float[4], new Progression(BakingTimesType.T0));
    }

    private OptiGrillState(FunctionalState functionalState, Program program, GrillState grillState, ManualLevel manualLevel,
                           short alarm, short currentBakingTime, float[] bakingTimes, Progression progression) {
        mFunctionalState = functionalState;
        mProgram = program;
        mGrillState = grillState;
        mManualLevel = manualLevel;
        mAlarm = alarm;
        mCurrentBakingTime = currentBakingTime;
        mBakingTimes = bakingTimes;
        mProgression = progression;
    }

    /**
     * @param hexFrame a state frame, see the class comment
     */
    public static OptiGrillState fromFrame(String hexFrame) {
        float[] bakingTimes = new float[4];
        for (int i = 0; i < 4; i++) {
            // For i from 0 to 3 this reads bytes 9-10, 11-12, 13-14 and 15-16, the ends of T0 to
            // T3.
            bakingTimes[i] = ByteUtils.getIntInHexAtRange(hexFrame, 9 + 2 * i, 10 + 2 * i);
        }
        // Clamps the section byte to the last BakingTimesType so an out-of-range value cannot
        // index past the enum.
        int section = Math.min(ByteUtils.getIntInHexAtIndex(hexFrame, 17), BakingTimesType.values().length - 1);
        return new OptiGrillState(
                FunctionalState.fromCode(ByteUtils.getIntInHexAtIndex(hexFrame, 1)),
                Program.fromProgramId((byte) ByteUtils.getIntInHexAtIndex(hexFrame, 2)),
                GrillState.fromCode(ByteUtils.getIntInHexAtIndex(hexFrame, 3)),
                ManualLevel.fromCode(ByteUtils.getIntInHexAtIndex(hexFrame, 4)),
                (short) ByteUtils.getIntInHexAtRange(hexFrame, 5, 6),
                (short) ByteUtils.getIntInHexAtRange(hexFrame, 7, 8),
                bakingTimes,
                new Progression(BakingTimesType.values()[section]));
    }

    public FunctionalState getFunctionalState() {
        return mFunctionalState;
    }

    public Program getProgram() {
        return mProgram;
    }

    public GrillState getGrillState() {
        return mGrillState;
    }

    public ManualLevel getManualLevel() {
        return mManualLevel;
    }

    /**
     * @return the seconds left on the grill's alarm, 0 when none runs
     */
    public short getAlarm() {
        return mAlarm;
    }

    public short getCurrentBakingTime() {
        return mCurrentBakingTime;
    }

    /**
     * @return the time, from the start of cooking, at which the section ends
     */
    public float getBakingTime(BakingTimesType type) {
        // Indexes by the type's ordinal into the four stored times, one per section.
        return mBakingTimes[type.ordinal()];
    }

    /**
     * @return the seconds until the last section ends, never below 0
     */
    public short getTimeUntilEnd() {
        // With T3 ending at 600 s, 450 s baked leaves 150, and 700 s baked gives 0 rather than
        // -100.
        return (short) Math.max(0, getBakingTime(BakingTimesType.T3) - mCurrentBakingTime);
    }

    public Progression getProgression() {
        return mProgression;
    }

    public enum FunctionalState {
        UNKNOWN(0), PAIRING(1), SETTINGS(2), CALIBRATION(3), SLEEP(4), PREHEATING(5), WAITING_FOOD(6),
        CORE_BAKING(7), MARK_BAKING(8), KEEPING_WARM(9), MANUAL_PREHEATING(10), MANUAL_BAKING(11);

        /**
         * The tag under which OptiGrill.setState notifies the old and new functional states.
         */
        public static final String TAG = "FUNCTIONAL_STATE";

        private final int mCode;

        FunctionalState(int code) {
            mCode = code;
        }

        /**
         * An unknown code gives UNKNOWN.
         */
        public static FunctionalState fromCode(int code) {
            // Codes 0 to 11 map one to one; any other code, 12 and above included, gives UNKNOWN
            // just as code 0 does.
            for (FunctionalState state : values()) {
                if (state.mCode == code) {
                    return state;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * The program the grill runs, by its id; CONNECTED is the one the app sent.
     */
    public static final class Program {
        public static final byte CONNECTED_PROGRAM_ID = 7;
        public static final Program CONNECTED = new Program(CONNECTED_PROGRAM_ID);

        private final byte mProgramId;

        private Program(byte programId) {
            mProgramId = programId;
        }

        public static Program fromProgramId(byte programId) {
            // Every other id gets a new object, and Program does not override equals, so only
            // CONNECTED can be compared with ==; compare getProgramId for the rest.
            return programId == CONNECTED_PROGRAM_ID ? CONNECTED : new Program(programId);
        }

        public byte getProgramId() {
            return mProgramId;
        }
    }

    public enum GrillState {
        CLOSED, OPENED, FULL_OPENED;

        static GrillState fromCode(int code) {
            // The code is the ordinal (0 closed, 1 opened, 2 fully opened); 3 and above fall back
            // to CLOSED.
            return code < values().length ? values()[code] : CLOSED;
        }
    }

    /**
     * The level a manual cooking heats at; its manual id is the grill program that shows it.
     */
    public enum ManualLevel {
        /**
         * The manual ids 10 to 12 equal the ids of OptiGrill.Program's MANUAL_LOW, MANUAL_MEDIUM
         * and MANUAL_HIGH.
         */
        NONE((byte) 0), LOW((byte) 10), MEDIUM((byte) 11), HIGH((byte) 12);

        private final byte mManualId;

        ManualLevel(byte manualId) {
            mManualId = manualId;
        }

        public byte getManualId() {
            return mManualId;
        }

        static ManualLevel fromCode(int code) {
            // The frame gives the ordinal, not the manual id: code 2 gives MEDIUM, whose manual id
            // is 11, and 4 and above give NONE.
            return code < values().length ? values()[code] : NONE;
        }
    }

    /**
     * The section of the cooking the grill is in.
     */
    public static class Progression {
        /**
         * The tag under which OptiGrill.setState notifies, passing the whole old and new states
         * rather than Progression objects.
         */
        public static final String TAG = "PROGRESSION";

        private final BakingTimesType mType;

        Progression(BakingTimesType type) {
            mType = type;
        }

        public BakingTimesType getType() {
            return mType;
        }
    }
}
