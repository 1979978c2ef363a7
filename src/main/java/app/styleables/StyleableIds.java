/*
 * Holds 233 constant int arrays as public static final fields of a final class that declares no
 * methods, so other code reads each array straight from its field. Each array is built once when
 * the class initializes and is then shared by every reader; final stops a field from being
 * reassigned but not its elements from being written, so a write through one reference is seen by
 * all readers. Code that reaches an entry by index depends on its position, so inserting, removing
 * or reordering a value shifts every later index. Six arrays are empty, and five pairs hold
 * identical contents while staying distinct objects.
 */
package app.styleables;

/**
 * Attribute id arrays used when reading styled attributes.
 */
public final class StyleableIds {

    /**
     * Holds 29 ids in ascending order, indices 0 to 28. Indices 3 through 8 are the consecutive
     * run 2130968948 to 2130968953, the same run that 211 holds at its indices 5 through 10, so
     * editing one run leaves the other unchanged.
     */
    public static final int[] styleableIds001 = new int[] {
        2130968666,
        2130968673,
        2130968674,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130968952,
        2130968953,
        2130969000,
        2130969037,
        2130969038,
        2130969078,
        2130969206,
        2130969213,
        2130969221,
        2130969222,
        2130969227,
        2130969247,
        2130969284,
        2130969428,
        2130969596,
        2130969663,
        2130969682,
        2130969683,
        2130969914,
        2130969918,
        2130970055,
        2130970068,
    };

    /**
     * A single entry, so index 0 is the only valid index and reading index 1 throws
     * ArrayIndexOutOfBoundsException; the same value opens 056, 105 and 152.
     */
    public static final int[] styleableIds002 = new int[] {
        16842931,
    };

    /**
     * A single entry; the same value sits at index 0 of 036 and at index 11 of 049, 053 and 054.
     */
    public static final int[] styleableIds003 = new int[] {
        16843071,
    };

    /**
     * Empty, so its length is 0, a loop over it runs zero times and any index throws
     * ArrayIndexOutOfBoundsException. Each new int[] {} is a separate object, so == between this
     * and the other empty arrays (017, 023, 097, 098, 099) is false.
     */
    public static final int[] styleableIds004 = new int[] {
    };

    /**
     * Five of its six ids also appear in 001; only 2130968864, at index 2, does not. Its index 0
     * and index 5 equal 001's first and last entries.
     */
    public static final int[] styleableIds005 = new int[] {
        2130968666,
        2130968673,
        2130968864,
        2130969206,
        2130969918,
        2130970068,
    };

    /**
     * Two ids in ascending order; index 0 is 2130969107 and index 1 is 2130969254.
     */
    public static final int[] styleableIds006 = new int[] {
        2130969107,
        2130969254,
    };

    /**
     * Two ids that differ by 2; the value between them, 2130968617, appears in 022 instead.
     */
    public static final int[] styleableIds007 = new int[] {
        2130968616,
        2130968618,
    };

    /**
     * Five ids; index 0 is the value that alone fills 065 and 085 and opens 083, 084 and 143, and
     * index 1 matches index 1 of 144.
     */
    public static final int[] styleableIds008 = new int[] {
        16842755,
        2130968578,
        2130969008,
        2130969009,
        2130969965,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds009 = new int[] {
        2130968637,
    };

    /**
     * Eight ids with one small value first; that value, 16842994, also opens 161, 162 and 181.
     */
    public static final int[] styleableIds010 = new int[] {
        16842994,
        2130968733,
        2130968734,
        2130969416,
        2130969417,
        2130969591,
        2130969806,
        2130969818,
    };

    /**
     * Same six values in the same order as 195, yet a separate object: Arrays.equals on the two
     * returns true while == returns false, and a write to one leaves the other unchanged.
     */
    public static final int[] styleableIds011 = new int[] {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533,
    };

    /**
     * Two ids; the second, 16843161, alone fills 196 and also opens 013.
     */
    public static final int[] styleableIds012 = new int[] {
        16842960,
        16843161,
    };

    /**
     * Four ids: 16843161 at index 0, then the consecutive run 16843849 to 16843851 at indices 1 to
     * 3.
     */
    public static final int[] styleableIds013 = new int[] {
        16843161,
        16843849,
        16843850,
        16843851,
    };

    /**
     * Eight ids, three small values followed by five large ones; index 3 holds 2130969078, a value
     * shared with many other arrays here.
     */
    public static final int[] styleableIds014 = new int[] {
        16842964,
        16843919,
        16844096,
        2130969078,
        2130969108,
        2130969405,
        2130969406,
        2130969874,
    };

    /**
     * Four ids, 2130969868, 2130969869, 2130969871 and 2130969872; the skipped value 2130969870 is
     * held by 120.
     */
    public static final int[] styleableIds015 = new int[] {
        2130969868,
        2130969869,
        2130969871,
        2130969872,
    };

    /**
     * Three consecutive ids, so index i holds 2130969400 plus i; index 2 holds 2130969402.
     */
    public static final int[] styleableIds016 = new int[] {
        2130969400,
        2130969401,
        2130969402,
    };

    /**
     * Empty; length 0, and indexing it throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableIds017 = new int[] {
    };

    /**
     * Four ids; the last two, 2130970053 and 2130970054, are consecutive.
     */
    public static final int[] styleableIds018 = new int[] {
        16843033,
        2130969853,
        2130970053,
        2130970054,
    };

    /**
     * Four ids; index 0, 16843074, also sits at index 2 of 200.
     */
    public static final int[] styleableIds019 = new int[] {
        16843074,
        2130970048,
        2130970049,
        2130970050,
    };

    /**
     * Seven ids: 16842804, the consecutive run 16843117 to 16843120 at indices 1 to 4, then
     * 16843666 and 16843667.
     */
    public static final int[] styleableIds020 = new int[] {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667,
    };

    /**
     * Holds 22 ids in ascending order. Index 0, 16842804, also opens 020, 040, 126, 210 and 212,
     * and its last four entries match the last four of 206.
     */
    public static final int[] styleableIds021 = new int[] {
        16842804,
        2130968658,
        2130968659,
        2130968660,
        2130968661,
        2130968662,
        2130969055,
        2130969056,
        2130969057,
        2130969058,
        2130969060,
        2130969061,
        2130969062,
        2130969063,
        2130969082,
        2130969143,
        2130969179,
        2130969188,
        2130969316,
        2130969409,
        2130969969,
        2130970024,
    };

    /**
     * Holds 127 ids, the longest array in this class. Index 0 is 16842839, index 1 is 16842926 and
     * index 2 is 2130968579; the final ten indices, 117 to 126, hold the consecutive run
     * 2130970145 to 2130970154, so index 126 holds 2130970154.
     */
    public static final int[] styleableIds022 = new int[] {
        16842839,
        16842926,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968590,
        2130968591,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968610,
        2130968611,
        2130968617,
        2130968622,
        2130968623,
        2130968624,
        2130968625,
        2130968657,
        2130968704,
        2130968726,
        2130968727,
        2130968728,
        2130968729,
        2130968730,
        2130968736,
        2130968737,
        2130968812,
        2130968821,
        2130968877,
        2130968878,
        2130968879,
        2130968881,
        2130968882,
        2130968883,
        2130968884,
        2130968901,
        2130968903,
        2130968914,
        2130968964,
        2130969028,
        2130969033,
        2130969034,
        2130969043,
        2130969048,
        2130969067,
        2130969068,
        2130969072,
        2130969073,
        2130969077,
        2130969221,
        2130969241,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969418,
        2130969419,
        2130969420,
        2130969421,
        2130969422,
        2130969423,
        2130969424,
        2130969425,
        2130969426,
        2130969628,
        2130969629,
        2130969630,
        2130969662,
        2130969664,
        2130969696,
        2130969698,
        2130969699,
        2130969700,
        2130969748,
        2130969758,
        2130969760,
        2130969761,
        2130969841,
        2130969842,
        2130969932,
        2130969992,
        2130969994,
        2130969995,
        2130969996,
        2130969998,
        2130969999,
        2130970000,
        2130970001,
        2130970012,
        2130970013,
        2130970071,
        2130970072,
        2130970075,
        2130970076,
        2130970130,
        2130970145,
        2130970146,
        2130970147,
        2130970148,
        2130970149,
        2130970150,
        2130970151,
        2130970152,
        2130970153,
        2130970154,
    };

    /**
     * Empty; length 0, so any loop over it does nothing.
     */
    public static final int[] styleableIds023 = new int[] {
    };

    /**
     * A single entry, 2130969712, which also appears in 157 and 199.
     */
    public static final int[] styleableIds024 = new int[] {
        2130969712,
    };

    /**
     * Three ids in ascending order, the last being 2130969050.
     */
    public static final int[] styleableIds025 = new int[] {
        2130968651,
        2130968652,
        2130969050,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds026 = new int[] {
        2130969701,
    };

    /**
     * Two ids; index 0 is 2130968615 and index 1 is 2130968665.
     */
    public static final int[] styleableIds027 = new int[] {
        2130968615,
        2130968665,
    };

    /**
     * Two ids; the second, 2130969760, also appears in 022.
     */
    public static final int[] styleableIds028 = new int[] {
        16843534,
        2130969760,
    };

    /**
     * Twelve ids; 2130968680 to 2130968682 form a consecutive run at indices 3 to 5, and the last
     * two, 2130970128 and 2130970129, are consecutive.
     */
    public static final int[] styleableIds029 = new int[] {
        2130968667,
        2130968677,
        2130968678,
        2130968680,
        2130968681,
        2130968682,
        2130969223,
        2130969224,
        2130969511,
        2130969605,
        2130970128,
        2130970129,
    };

    /**
     * Nine ids with one small value, 16843065, at index 0.
     */
    public static final int[] styleableIds030 = new int[] {
        16843065,
        2130969211,
        2130969249,
        2130969543,
        2130969795,
        2130969797,
        2130970085,
        2130970088,
        2130970090,
    };

    /**
     * Twelve ids; indices 1 to 6 hold 2130969078 and then the run 2130969125 to 2130969129, and
     * the last three equal the first three entries of 094.
     */
    public static final int[] styleableIds031 = new int[] {
        2130968675,
        2130969078,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969214,
        2130969595,
        2130969621,
        2130969623,
        2130969624,
    };

    /**
     * Two ids; index 0, 16843072, also sits at index 1 of 036 and 211.
     */
    public static final int[] styleableIds032 = new int[] {
        16843072,
        2130969278,
    };

    /**
     * Holds 19 ids; indices 4 to 8 run 2130968691 to 2130968695, then 2130968696 is skipped and
     * 2130968697 follows. The last two entries equal the whole of 124.
     */
    public static final int[] styleableIds033 = new int[] {
        16843039,
        16843040,
        16843840,
        2130968675,
        2130968691,
        2130968692,
        2130968693,
        2130968694,
        2130968695,
        2130968697,
        2130968698,
        2130968699,
        2130969198,
        2130969621,
        2130969623,
        2130969624,
        2130969627,
        2130969768,
        2130969771,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds034 = new int[] {
        2130968632,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds035 = new int[] {
        2130969689,
        2130969793,
    };

    /**
     * Thirteen ids; the first two are 16843071 and 16843072, and indices 8 to 12 hold 2130968954,
     * 955, 957, 958 and 960, five of the seven values in 183's consecutive run.
     */
    public static final int[] styleableIds036 = new int[] {
        16843071,
        16843072,
        2130968751,
        2130968752,
        2130968753,
        2130968755,
        2130968756,
        2130968757,
        2130968954,
        2130968955,
        2130968957,
        2130968958,
        2130968960,
    };

    /**
     * Ten consecutive ids, so index i holds 2130968759 plus i; for example index 9 holds
     * 2130968768.
     */
    public static final int[] styleableIds037 = new int[] {
        2130968759,
        2130968760,
        2130968761,
        2130968762,
        2130968763,
        2130968764,
        2130968765,
        2130968766,
        2130968767,
        2130968768,
    };

    /**
     * Six ids, all found in 202 and 203, which insert 16843627 and 16843628 after the first three;
     * so 2130969036 sits at index 3 here but at index 5 there.
     */
    public static final int[] styleableIds038 = new int[] {
        16843247,
        16843248,
        16843249,
        2130969036,
        2130969924,
        2130969925,
    };

    /**
     * Four ids; the last three, 2130968809 to 2130968811, are consecutive.
     */
    public static final int[] styleableIds039 = new int[] {
        16843016,
        2130968809,
        2130968810,
        2130968811,
    };

    /**
     * Holds 42 ids: seven small values at indices 0 to 6, then large ones from index 7. The pair
     * 2130969768 and 2130969771 sits at indices 37 and 38, and index 41 holds 2130970029.
     */
    public static final int[] styleableIds040 = new int[] {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968815,
        2130968816,
        2130968819,
        2130968820,
        2130968822,
        2130968823,
        2130968824,
        2130968826,
        2130968827,
        2130968828,
        2130968829,
        2130968830,
        2130968831,
        2130968832,
        2130968837,
        2130968838,
        2130968839,
        2130968841,
        2130968857,
        2130968858,
        2130968859,
        2130968860,
        2130968861,
        2130968862,
        2130968863,
        2130969094,
        2130969212,
        2130969228,
        2130969233,
        2130969714,
        2130969768,
        2130969771,
        2130969802,
        2130970014,
        2130970029,
    };

    /**
     * Seven ids; 2130969762 and 2130969821 also appear in 117.
     */
    public static final int[] styleableIds041 = new int[] {
        2130968814,
        2130968833,
        2130968834,
        2130968835,
        2130969762,
        2130969819,
        2130969821,
    };

    /**
     * Three ids: 2130969250, then the consecutive pair 2130969252 and 2130969253.
     */
    public static final int[] styleableIds042 = new int[] {
        2130969250,
        2130969252,
        2130969253,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds043 = new int[] {
        2130968853,
        2130968856,
    };

    /**
     * Three ids; index 1, 2130969499, alone fills 168.
     */
    public static final int[] styleableIds044 = new int[] {
        2130968854,
        2130969499,
        2130969763,
    };

    /**
     * Holds 23 ids; indices 4 to 11 are the consecutive run 2130969110 to 2130969117, and
     * 2130970055 at index 18 also appears in 001.
     */
    public static final int[] styleableIds045 = new int[] {
        2130968868,
        2130968869,
        2130968870,
        2130968962,
        2130969110,
        2130969111,
        2130969112,
        2130969113,
        2130969114,
        2130969115,
        2130969116,
        2130969117,
        2130969124,
        2130969190,
        2130969515,
        2130969736,
        2130969738,
        2130969875,
        2130970055,
        2130970057,
        2130970058,
        2130970065,
        2130970070,
    };

    /**
     * Two consecutive ids, 2130969330 and 2130969331.
     */
    public static final int[] styleableIds046 = new int[] {
        2130969330,
        2130969331,
    };

    /**
     * Five ids with three small values first; index 0, 16843173, also appears in 090 and 149.
     */
    public static final int[] styleableIds047 = new int[] {
        16843173,
        16843551,
        16844359,
        2130968633,
        2130969312,
    };

    /**
     * Four ids; the last two, 2130968738 and 2130968739, are consecutive, and 2130968738 also
     * opens 121 and 123.
     */
    public static final int[] styleableIds048 = new int[] {
        16843015,
        2130968731,
        2130968738,
        2130968739,
    };

    /**
     * Holds 124 ids: 27 small values at indices 0 to 26, then large ones from index 27, which
     * holds 2130968640. From 2130969332 it runs without gaps to 2130969377, then resumes at
     * 2130969379; the skipped values 2130969378, 2130969391 and 2130969392 are held by 056, and
     * 2130969381 to 2130969383 by 075.
     */
    public static final int[] styleableIds049 = new int[] {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968640,
        2130968641,
        2130968686,
        2130968687,
        2130968688,
        2130968807,
        2130968943,
        2130968944,
        2130969054,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969173,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969201,
        2130969332,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969338,
        2130969339,
        2130969340,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969351,
        2130969352,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969361,
        2130969362,
        2130969363,
        2130969364,
        2130969365,
        2130969366,
        2130969367,
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969372,
        2130969373,
        2130969374,
        2130969375,
        2130969376,
        2130969377,
        2130969379,
        2130969380,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969393,
        2130969404,
        2130969585,
        2130969586,
        2130969638,
        2130969647,
        2130969656,
        2130969684,
        2130969685,
        2130969686,
        2130970093,
        2130970095,
        2130970097,
        2130970135,
    };

    /**
     * Holds 115 ids: 25 small values at indices 0 to 24, so index 25 holds 2130968686. Unlike 049
     * it adds the run 16842965 to 16842969 and the run 2130968845 to 2130968849, plus 2130969398,
     * and it lacks 16843551 to 16843560.
     */
    public static final int[] styleableIds050 = new int[] {
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16842996,
        16842997,
        16842998,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843701,
        16843702,
        16843840,
        16844091,
        16844092,
        2130968686,
        2130968687,
        2130968688,
        2130968807,
        2130968845,
        2130968846,
        2130968847,
        2130968848,
        2130968849,
        2130968940,
        2130968943,
        2130968944,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969173,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969201,
        2130969323,
        2130969332,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969338,
        2130969339,
        2130969340,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969351,
        2130969352,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969361,
        2130969362,
        2130969363,
        2130969364,
        2130969365,
        2130969366,
        2130969367,
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969372,
        2130969373,
        2130969374,
        2130969375,
        2130969376,
        2130969377,
        2130969379,
        2130969380,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969393,
        2130969398,
        2130969404,
    };

    /**
     * Four consecutive ids, so index i holds 2130969702 plus i.
     */
    public static final int[] styleableIds051 = new int[] {
        2130969702,
        2130969703,
        2130969704,
        2130969705,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds052 = new int[] {
        2130968946,
        2130969652,
    };

    /**
     * Holds 108 ids with the same 27 small values as 049 at indices 0 to 26. It lacks 2130968944
     * and, from the large run, 2130969335 to 2130969337, and it adds 2130969587, so the same value
     * often sits at a different index here than in 049.
     */
    public static final int[] styleableIds053 = new int[] {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968640,
        2130968641,
        2130968686,
        2130968687,
        2130968688,
        2130968807,
        2130968943,
        2130969054,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969173,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969201,
        2130969332,
        2130969333,
        2130969334,
        2130969338,
        2130969342,
        2130969343,
        2130969344,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969351,
        2130969352,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969357,
        2130969358,
        2130969361,
        2130969366,
        2130969367,
        2130969370,
        2130969371,
        2130969372,
        2130969373,
        2130969374,
        2130969375,
        2130969376,
        2130969377,
        2130969379,
        2130969380,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969393,
        2130969404,
        2130969585,
        2130969586,
        2130969587,
        2130969638,
        2130969647,
        2130969656,
        2130969684,
        2130969685,
        2130969686,
        2130970093,
        2130970095,
        2130970097,
        2130970135,
    };

    /**
     * Holds 122 ids. It matches 049 through index 12, then inserts 16843189 and 16843190 at
     * indices 13 and 14, so 16843551 moves from index 13 in 049 to index 15 here and every later
     * shared entry shifts too.
     */
    public static final int[] styleableIds054 = new int[] {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968640,
        2130968641,
        2130968686,
        2130968687,
        2130968688,
        2130968807,
        2130968939,
        2130968943,
        2130968944,
        2130969026,
        2130969054,
        2130969159,
        2130969160,
        2130969161,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969173,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969201,
        2130969332,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969338,
        2130969339,
        2130969340,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969351,
        2130969352,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969361,
        2130969362,
        2130969363,
        2130969364,
        2130969365,
        2130969366,
        2130969367,
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969372,
        2130969374,
        2130969375,
        2130969376,
        2130969377,
        2130969379,
        2130969380,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969393,
        2130969404,
        2130969585,
        2130969586,
        2130969638,
        2130969647,
        2130969656,
        2130969686,
        2130970095,
        2130970097,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds055 = new int[] {
        2130969311,
        2130969873,
    };

    /**
     * Seven ids: 16842931, then 2130969327 to 2130969329, 2130969378, 2130969391 and 2130969392,
     * values that fall in the gaps of 049's large run.
     */
    public static final int[] styleableIds056 = new int[] {
        16842931,
        2130969327,
        2130969328,
        2130969329,
        2130969378,
        2130969391,
        2130969392,
    };

    /**
     * Eight ids in ascending order, the last being 2130970102.
     */
    public static final int[] styleableIds057 = new int[] {
        2130968961,
        2130968982,
        2130968983,
        2130969049,
        2130969640,
        2130969734,
        2130969764,
        2130970102,
    };

    /**
     * Holds 38 consecutive ids, so index i holds 2130968769 plus i; index 37, the last, holds
     * 2130968806.
     */
    public static final int[] styleableIds058 = new int[] {
        2130968769,
        2130968770,
        2130968771,
        2130968772,
        2130968773,
        2130968774,
        2130968775,
        2130968776,
        2130968777,
        2130968778,
        2130968779,
        2130968780,
        2130968781,
        2130968782,
        2130968783,
        2130968784,
        2130968785,
        2130968786,
        2130968787,
        2130968788,
        2130968789,
        2130968790,
        2130968791,
        2130968792,
        2130968793,
        2130968794,
        2130968795,
        2130968796,
        2130968797,
        2130968798,
        2130968799,
        2130968800,
        2130968801,
        2130968802,
        2130968803,
        2130968804,
        2130968805,
        2130968806,
    };

    /**
     * Three ids in ascending order.
     */
    public static final int[] styleableIds059 = new int[] {
        2130969007,
        2130969407,
        2130969619,
    };

    /**
     * Eleven ids; indices 1 to 6 run 2130968994 to 2130968999, then 2130969000 is skipped, being
     * held by 001, and 2130969001 to 2130969003 follow.
     */
    public static final int[] styleableIds060 = new int[] {
        2130968655,
        2130968994,
        2130968995,
        2130968996,
        2130968997,
        2130968998,
        2130968999,
        2130969001,
        2130969002,
        2130969003,
        2130969539,
    };

    /**
     * Eight ids; the last five, 2130969856 to 2130969860, are consecutive.
     */
    public static final int[] styleableIds061 = new int[] {
        2130969202,
        2130969516,
        2130969614,
        2130969856,
        2130969857,
        2130969858,
        2130969859,
        2130969860,
    };

    /**
     * A single entry, 2130969005, one below 063's first entry 2130969004.
     */
    public static final int[] styleableIds062 = new int[] {
        2130969005,
    };

    /**
     * Three ids in ascending order.
     */
    public static final int[] styleableIds063 = new int[] {
        2130969004,
        2130970074,
        2130970155,
    };

    /**
     * Fourteen ids, every one of which also appears in 156 and in 198, though at different
     * indices, because those arrays interleave extra values.
     */
    public static final int[] styleableIds064 = new int[] {
        2130968619,
        2130968620,
        2130968684,
        2130968685,
        2130968725,
        2130969653,
        2130969654,
        2130969739,
        2130969740,
        2130969741,
        2130969742,
        2130969743,
        2130970083,
        2130970113,
    };

    /**
     * Same single value as 085 but a separate object, so == between them is false.
     */
    public static final int[] styleableIds065 = new int[] {
        16842755,
    };

    /**
     * Twelve ids; indices 0 to 5 are the consecutive run 16843250 to 16843255.
     */
    public static final int[] styleableIds066 = new int[] {
        16843250,
        16843251,
        16843252,
        16843253,
        16843254,
        16843255,
        2130969029,
        2130969030,
        2130969031,
        2130969035,
        2130969599,
        2130969665,
    };

    /**
     * Eight ids in ascending order.
     */
    public static final int[] styleableIds067 = new int[] {
        2130968649,
        2130968650,
        2130968683,
        2130968876,
        2130969059,
        2130969197,
        2130969840,
        2130970036,
    };

    /**
     * A single entry, 2130969078, a value that also appears in 001, 014, 031, 071, 076, 116, 150,
     * 152 and 188.
     */
    public static final int[] styleableIds068 = new int[] {
        2130969078,
    };

    /**
     * A single entry, 2130970119, which is also the last entry of 108.
     */
    public static final int[] styleableIds069 = new int[] {
        2130970119,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds070 = new int[] {
        2130969258,
    };

    /**
     * Six ids; index 1, 2130969078, is the value 068 holds alone.
     */
    public static final int[] styleableIds071 = new int[] {
        2130968867,
        2130969078,
        2130969118,
        2130969212,
        2130969802,
        2130969816,
    };

    /**
     * Two consecutive ids; index 0, 2130968689, alone fills 077.
     */
    public static final int[] styleableIds072 = new int[] {
        2130968689,
        2130968690,
    };

    /**
     * Two consecutive ids, 2130969631 and 2130969632.
     */
    public static final int[] styleableIds073 = new int[] {
        2130969631,
        2130969632,
    };

    /**
     * Twelve ids; 2130969040 to 2130969042 and 2130969798 to 2130969800 are consecutive runs.
     */
    public static final int[] styleableIds074 = new int[] {
        2130968626,
        2130968627,
        2130969040,
        2130969041,
        2130969042,
        2130969147,
        2130969148,
        2130969306,
        2130969514,
        2130969798,
        2130969799,
        2130969800,
    };

    /**
     * Ten ids, among them 2130969381 to 2130969383 and 2130969394 to 2130969397, values missing
     * from the large run in 049.
     */
    public static final int[] styleableIds075 = new int[] {
        2130969326,
        2130969381,
        2130969382,
        2130969383,
        2130969394,
        2130969395,
        2130969396,
        2130969397,
        2130969399,
        2130969403,
    };

    /**
     * Holds 17 ids with one small value, 16842766, at index 0; indices 13 and 14 hold 2130969768
     * and 2130969771, the contents of 124.
     */
    public static final int[] styleableIds076 = new int[] {
        16842766,
        2130968675,
        2130968676,
        2130968703,
        2130969078,
        2130969094,
        2130969130,
        2130969131,
        2130969212,
        2130969226,
        2130969513,
        2130969680,
        2130969714,
        2130969768,
        2130969771,
        2130969802,
        2130970117,
    };

    /**
     * A single entry, equal to index 0 of 072.
     */
    public static final int[] styleableIds077 = new int[] {
        2130968689,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds078 = new int[] {
        2130969295,
        2130969410,
    };

    /**
     * Seven consecutive ids, so index i holds 2130969180 plus i; index 6 holds 2130969186.
     */
    public static final int[] styleableIds079 = new int[] {
        2130969180,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
    };

    /**
     * Ten ids; five small values first, and 2130969188 at index 7 also appears in 021 and 206.
     */
    public static final int[] styleableIds080 = new int[] {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969178,
        2130969187,
        2130969188,
        2130969189,
        2130970103,
    };

    /**
     * Four ids; the last three, 2130969144 to 2130969146, are consecutive.
     */
    public static final int[] styleableIds081 = new int[] {
        16842903,
        2130969144,
        2130969145,
        2130969146,
    };

    /**
     * Three ids in ascending order.
     */
    public static final int[] styleableIds082 = new int[] {
        16843017,
        16843264,
        2130969191,
    };

    /**
     * Three ids; 084 is this array without 16842960, so 16842961 sits at index 2 here but at index
     * 1 there.
     */
    public static final int[] styleableIds083 = new int[] {
        16842755,
        16842960,
        16842961,
    };

    /**
     * Two ids, the first and last entries of 083.
     */
    public static final int[] styleableIds084 = new int[] {
        16842755,
        16842961,
    };

    /**
     * Same single value as 065 but a separate object; it also opens 008, 083, 084 and 143.
     */
    public static final int[] styleableIds085 = new int[] {
        16842755,
    };

    /**
     * Six ids; the first three, 2130969015 to 2130969017, are consecutive.
     */
    public static final int[] styleableIds086 = new int[] {
        2130969015,
        2130969016,
        2130969017,
        2130969744,
        2130969747,
        2130969767,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds087 = new int[] {
        2130968631,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds088 = new int[] {
        2130969751,
        2130969754,
    };

    /**
     * Twelve ids, all small; indices 8 to 11 are the run 16844048 to 16844051.
     */
    public static final int[] styleableIds089 = new int[] {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051,
    };

    /**
     * Two ids; 16844052 comes right after 089's last value, and 16843173 also appears in 047 and
     * 149.
     */
    public static final int[] styleableIds090 = new int[] {
        16843173,
        16844052,
    };

    /**
     * Four consecutive ids, 2130969447 to 2130969450.
     */
    public static final int[] styleableIds091 = new int[] {
        2130969447,
        2130969448,
        2130969449,
        2130969450,
    };

    /**
     * Six ids; the last three, 2130970123 to 2130970125, are consecutive.
     */
    public static final int[] styleableIds092 = new int[] {
        2130969256,
        2130969838,
        2130970069,
        2130970123,
        2130970124,
        2130970125,
    };

    /**
     * Fourteen ids; 2130969242 to 2130969245 and 2130969725 to 2130969727 are consecutive runs.
     */
    public static final int[] styleableIds093 = new int[] {
        2130968636,
        2130968700,
        2130968724,
        2130968963,
        2130968990,
        2130969242,
        2130969243,
        2130969244,
        2130969245,
        2130969618,
        2130969725,
        2130969726,
        2130969727,
        2130970137,
    };

    /**
     * Four ids; the first three also end 031, and all four appear in 033.
     */
    public static final int[] styleableIds094 = new int[] {
        2130969621,
        2130969623,
        2130969624,
        2130969627,
    };

    /**
     * Holds 19 ids; indices 0 to 9 are the consecutive run 16843551 to 16843560.
     */
    public static final int[] styleableIds095 = new int[] {
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968993,
        2130969196,
        2130969585,
        2130969587,
        2130970093,
        2130970095,
        2130970097,
    };

    /**
     * Holds 21 ids: 095 without 16843552, 16843553 and 2130970093, plus the run 2130970139 to
     * 2130970143. It matches 101 at indices 0 to 15; index 16 holds 2130970139 here but 2130970138
     * in 101.
     */
    public static final int[] styleableIds096 = new int[] {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968993,
        2130969196,
        2130969585,
        2130969587,
        2130970095,
        2130970097,
        2130970139,
        2130970140,
        2130970141,
        2130970142,
        2130970143,
    };

    /**
     * Empty, like the two arrays after it; each has length 0 and is a distinct object.
     */
    public static final int[] styleableIds097 = new int[] {
    };

    /**
     * Empty; length 0.
     */
    public static final int[] styleableIds098 = new int[] {
    };

    /**
     * Empty; length 0.
     */
    public static final int[] styleableIds099 = new int[] {
    };

    /**
     * Twelve ids; indices 6 to 9 are the consecutive run 2130969641 to 2130969644.
     */
    public static final int[] styleableIds100 = new int[] {
        2130968993,
        2130969054,
        2130969196,
        2130969309,
        2130969587,
        2130969638,
        2130969641,
        2130969642,
        2130969643,
        2130969644,
        2130969822,
        2130970095,
    };

    /**
     * Holds 21 ids, the same as 096 except that its tail runs 2130970138 to 2130970142 instead of
     * 2130970139 to 2130970143.
     */
    public static final int[] styleableIds101 = new int[] {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968993,
        2130969196,
        2130969585,
        2130969587,
        2130970095,
        2130970097,
        2130970138,
        2130970139,
        2130970140,
        2130970141,
        2130970142,
    };

    /**
     * Thirteen ids; 2130970099 to 2130970101 and 2130970132 to 2130970134 are consecutive runs.
     */
    public static final int[] styleableIds102 = new int[] {
        2130969196,
        2130969587,
        2130969588,
        2130969589,
        2130969607,
        2130969609,
        2130969610,
        2130970099,
        2130970100,
        2130970101,
        2130970132,
        2130970133,
        2130970134,
    };

    /**
     * Holds 76 ids: nine small values, then large ones from index 9. Its run from 2130969332 skips
     * 2130969366, which 167 holds, and indices 72 and 73 hold 2130969512 and 2130969518, the last
     * two entries of 164.
     */
    public static final int[] styleableIds103 = new int[] {
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130968686,
        2130968687,
        2130968688,
        2130968807,
        2130968943,
        2130968944,
        2130969201,
        2130969332,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969338,
        2130969339,
        2130969340,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969351,
        2130969352,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969361,
        2130969362,
        2130969363,
        2130969364,
        2130969365,
        2130969367,
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969372,
        2130969373,
        2130969374,
        2130969375,
        2130969376,
        2130969377,
        2130969379,
        2130969380,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969393,
        2130969404,
        2130969512,
        2130969518,
        2130969542,
        2130969546,
    };

    /**
     * Nine ids; indices 2 to 4 are the consecutive run 16843046 to 16843048.
     */
    public static final int[] styleableIds104 = new int[] {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130969038,
        2130969046,
        2130969520,
        2130969801,
    };

    /**
     * Four ids, all small, starting with 16842931.
     */
    public static final int[] styleableIds105 = new int[] {
        16842931,
        16842996,
        16842997,
        16843137,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds106 = new int[] {
        2130969246,
        2130969251,
    };

    /**
     * Two consecutive ids, 16843436 and 16843437.
     */
    public static final int[] styleableIds107 = new int[] {
        16843436,
        16843437,
    };

    /**
     * Five ids; its first four are exactly 140, and 2130970119 at index 4 also fills 069.
     */
    public static final int[] styleableIds108 = new int[] {
        16842930,
        16843256,
        2130969096,
        2130969097,
        2130970119,
    };

    /**
     * Three ids; the last two are consecutive.
     */
    public static final int[] styleableIds109 = new int[] {
        2130968842,
        2130969239,
        2130969240,
    };

    /**
     * Three consecutive ids, 2130969259 to 2130969261.
     */
    public static final int[] styleableIds110 = new int[] {
        2130969259,
        2130969260,
        2130969261,
    };

    /**
     * Sixteen consecutive ids, so index i holds 2130969431 plus i; index 15 holds 2130969446.
     */
    public static final int[] styleableIds111 = new int[] {
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969435,
        2130969436,
        2130969437,
        2130969438,
        2130969439,
        2130969440,
        2130969441,
        2130969442,
        2130969443,
        2130969444,
        2130969445,
        2130969446,
    };

    /**
     * Holds 26 ids; indices 2 to 8 run 2130968744 to 2130968750, and indices 17 to 23 run
     * 2130970106 to 2130970112.
     */
    public static final int[] styleableIds112 = new int[] {
        2130968638,
        2130968667,
        2130968744,
        2130968745,
        2130968746,
        2130968747,
        2130968748,
        2130968749,
        2130968750,
        2130969317,
        2130969318,
        2130969319,
        2130969320,
        2130969427,
        2130969451,
        2130969452,
        2130970105,
        2130970106,
        2130970107,
        2130970108,
        2130970109,
        2130970110,
        2130970111,
        2130970112,
        2130970120,
        2130970159,
    };

    /**
     * Four consecutive ids, 2130968668 to 2130968671.
     */
    public static final int[] styleableIds113 = new int[] {
        2130968668,
        2130968669,
        2130968670,
        2130968671,
    };

    /**
     * Six consecutive ids, 2130969471 to 2130969476.
     */
    public static final int[] styleableIds114 = new int[] {
        2130969471,
        2130969472,
        2130969473,
        2130969474,
        2130969475,
        2130969476,
    };

    /**
     * A single entry, 16843296, which also appears in 178.
     */
    public static final int[] styleableIds115 = new int[] {
        16843296,
    };

    /**
     * Holds 21 ids; indices 1 to 4 are the run 16843191 to 16843194, the same four that open 119.
     */
    public static final int[] styleableIds116 = new int[] {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968675,
        2130968676,
        2130968976,
        2130969078,
        2130969227,
        2130969229,
        2130969230,
        2130969231,
        2130969234,
        2130969235,
        2130969714,
        2130969768,
        2130969771,
        2130969905,
        2130969906,
    };

    /**
     * Three ids; the last two also appear in 041.
     */
    public static final int[] styleableIds117 = new int[] {
        2130968813,
        2130969762,
        2130969821,
    };

    /**
     * Ten ids; indices 1 to 4 and 7 to 9 are consecutive runs.
     */
    public static final int[] styleableIds118 = new int[] {
        16843277,
        2130969010,
        2130969011,
        2130969012,
        2130969013,
        2130969602,
        2130969697,
        2130970156,
        2130970157,
        2130970158,
    };

    /**
     * Ten ids; indices 0 to 3 are the run 16843191 to 16843194.
     */
    public static final int[] styleableIds119 = new int[] {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969276,
        2130969288,
        2130969289,
        2130969296,
        2130969297,
        2130969303,
    };

    /**
     * Twelve ids; 2130969870 at index 9 is the value skipped in 015.
     */
    public static final int[] styleableIds120 = new int[] {
        16843237,
        2130968754,
        2130968815,
        2130968817,
        2130968818,
        2130968819,
        2130969714,
        2130969768,
        2130969771,
        2130969870,
        2130969905,
        2130969906,
    };

    /**
     * Same two values as 123 but a separate object; index 1, 2130970118, alone fills 201.
     */
    public static final int[] styleableIds121 = new int[] {
        2130968738,
        2130970118,
    };

    /**
     * Four ids; the middle two, 2130969044 and 2130969045, are consecutive and also appear in 152.
     */
    public static final int[] styleableIds122 = new int[] {
        2130969039,
        2130969044,
        2130969045,
        2130969047,
    };

    /**
     * Same contents as 121; Arrays.equals on the two returns true while == returns false.
     */
    public static final int[] styleableIds123 = new int[] {
        2130968738,
        2130970118,
    };

    /**
     * Two ids that appear together, in this order, in 033, 040, 076, 116, 120, 152, 183 and 209.
     */
    public static final int[] styleableIds124 = new int[] {
        2130969768,
        2130969771,
    };

    /**
     * Three ids; 126 differs only at index 0, holding 16842804 where this holds 16843958.
     */
    public static final int[] styleableIds125 = new int[] {
        16843958,
        16844159,
        2130969409,
    };

    /**
     * Three ids; indices 1 and 2 match those of 125.
     */
    public static final int[] styleableIds126 = new int[] {
        16842804,
        16844159,
        2130969409,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds127 = new int[] {
        2130968855,
        2130969310,
    };

    /**
     * Three ids in ascending order.
     */
    public static final int[] styleableIds128 = new int[] {
        2130969595,
        2130969915,
        2130970056,
    };

    /**
     * Six ids; five also appear in 130, but 16843232 does not.
     */
    public static final int[] styleableIds129 = new int[] {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232,
    };

    /**
     * Holds 23 ids; thirteen small values at indices 0 to 12, then large ones from index 13.
     */
    public static final int[] styleableIds130 = new int[] {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968592,
        2130968612,
        2130968614,
        2130968635,
        2130968947,
        2130969234,
        2130969235,
        2130969606,
        2130969796,
        2130970078,
    };

    /**
     * Nine ids; indices 1 to 6 are the run 16843052 to 16843057.
     */
    public static final int[] styleableIds131 = new int[] {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969679,
        2130969907,
    };

    /**
     * Six consecutive ids, 2130969556 to 2130969561.
     */
    public static final int[] styleableIds132 = new int[] {
        2130969556,
        2130969557,
        2130969558,
        2130969559,
        2130969560,
        2130969561,
    };

    /**
     * Ten ids; the first two, 2130968640 and 2130968641, also sit at indices 27 and 28 of 049.
     */
    public static final int[] styleableIds133 = new int[] {
        2130968640,
        2130968641,
        2130969054,
        2130969584,
        2130969586,
        2130969638,
        2130969684,
        2130969685,
        2130969686,
        2130970095,
    };

    /**
     * Eight consecutive ids, so index i holds 2130969574 plus i.
     */
    public static final int[] styleableIds134 = new int[] {
        2130969574,
        2130969575,
        2130969576,
        2130969577,
        2130969578,
        2130969579,
        2130969580,
        2130969581,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds135 = new int[] {
        2130969608,
        2130969611,
    };

    /**
     * Holds 25 ids: nine small values at indices 0 to 8, then large ones; indices 13 to 17 are the
     * run 2130970007 to 2130970011.
     */
    public static final int[] styleableIds136 = new int[] {
        16842901,
        16842902,
        16842903,
        16842904,
        16842927,
        16843087,
        16843108,
        16843692,
        16844085,
        2130968701,
        2130968702,
        2130969732,
        2130970007,
        2130970008,
        2130970009,
        2130970010,
        2130970011,
        2130970025,
        2130970026,
        2130970027,
        2130970028,
        2130970030,
        2130970031,
        2130970032,
        2130970033,
    };

    /**
     * Six ids in ascending order.
     */
    public static final int[] styleableIds137 = new int[] {
        2130968646,
        2130968992,
        2130969323,
        2130969562,
        2130969585,
        2130969803,
    };

    /**
     * Two ids; 2130969324 also appears in 214.
     */
    public static final int[] styleableIds138 = new int[] {
        2130969014,
        2130969324,
    };

    /**
     * Three consecutive ids, 2130969966 to 2130969968.
     */
    public static final int[] styleableIds139 = new int[] {
        2130969966,
        2130969967,
        2130969968,
    };

    /**
     * Four ids, equal to the first four of 108.
     */
    public static final int[] styleableIds140 = new int[] {
        16842930,
        16843256,
        2130969096,
        2130969097,
    };

    /**
     * Nine consecutive ids, so index 8 holds 2130969555.
     */
    public static final int[] styleableIds141 = new int[] {
        2130969547,
        2130969548,
        2130969549,
        2130969550,
        2130969551,
        2130969552,
        2130969553,
        2130969554,
        2130969555,
    };

    /**
     * Nine ids; the last four, 2130969657 to 2130969660, are consecutive.
     */
    public static final int[] styleableIds142 = new int[] {
        16842960,
        2130969027,
        2130969095,
        2130969106,
        2130969321,
        2130969657,
        2130969658,
        2130969659,
        2130969660,
    };

    /**
     * Four ids; index 0 also opens 008, 083 and 084.
     */
    public static final int[] styleableIds143 = new int[] {
        16842755,
        16843245,
        2130968648,
        2130969604,
    };

    /**
     * Four ids; index 1 matches index 1 of 008.
     */
    public static final int[] styleableIds144 = new int[] {
        16844014,
        2130968578,
        2130969540,
        2130970116,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds145 = new int[] {
        2130969861,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds146 = new int[] {
        2130969592,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds147 = new int[] {
        2130969018,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds148 = new int[] {
        2130969200,
    };

    /**
     * Five ids; three small values at indices 0 to 2.
     */
    public static final int[] styleableIds149 = new int[] {
        16843093,
        16843097,
        16843173,
        2130969453,
        2130969768,
    };

    /**
     * Fourteen ids; index 1 holds 2130969078, and indices 9 to 11 run 2130969301 to 2130969303.
     */
    public static final int[] styleableIds150 = new int[] {
        2130968675,
        2130969078,
        2130969274,
        2130969275,
        2130969280,
        2130969281,
        2130969285,
        2130969286,
        2130969287,
        2130969301,
        2130969302,
        2130969303,
        2130969315,
        2130969521,
    };

    /**
     * Three ids; 2130969205 also appears in 152.
     */
    public static final int[] styleableIds151 = new int[] {
        2130969205,
        2130969283,
        2130969522,
    };

    /**
     * Holds 34 ids; four small values first, and 2130969768 and 2130969771 at indices 27 and 28.
     */
    public static final int[] styleableIds152 = new int[] {
        16842931,
        16842964,
        16842973,
        16843039,
        2130968706,
        2130969044,
        2130969045,
        2130969065,
        2130969078,
        2130969205,
        2130969275,
        2130969277,
        2130969279,
        2130969280,
        2130969281,
        2130969282,
        2130969288,
        2130969289,
        2130969290,
        2130969291,
        2130969292,
        2130969293,
        2130969294,
        2130969300,
        2130969303,
        2130969305,
        2130969521,
        2130969768,
        2130969771,
        2130969908,
        2130969909,
        2130969910,
        2130969911,
        2130970079,
    };

    /**
     * Two ids in ascending order; index 0 is 16842753.
     */
    public static final int[] styleableIds153 = new int[] {
        16842753,
        16842960,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds154 = new int[] {
        2130968852,
        2130969964,
    };

    /**
     * Holds 19 ids; indices 11 to 15 run 2130969848 to 2130969852, and the last three, 2130970080
     * to 2130970082, are consecutive.
     */
    public static final int[] styleableIds155 = new int[] {
        2130968656,
        2130969051,
        2130969052,
        2130969053,
        2130969408,
        2130969508,
        2130969517,
        2130969590,
        2130969600,
        2130969613,
        2130969724,
        2130969848,
        2130969849,
        2130969850,
        2130969851,
        2130969852,
        2130970080,
        2130970081,
        2130970082,
    };

    /**
     * Holds 23 ids; adding 2130968643, 2130969813 and 2130969815 gives exactly the 26 entries of
     * 198.
     */
    public static final int[] styleableIds156 = new int[] {
        2130968619,
        2130968620,
        2130968684,
        2130968685,
        2130968725,
        2130968965,
        2130969653,
        2130969654,
        2130969711,
        2130969739,
        2130969740,
        2130969741,
        2130969742,
        2130969743,
        2130969808,
        2130969809,
        2130969810,
        2130969811,
        2130969812,
        2130969814,
        2130970052,
        2130970083,
        2130970113,
    };

    /**
     * Holds 30 ids; adding 2130968643, 2130968684, 2130969813 and 2130969815 gives exactly the 34
     * entries of 199.
     */
    public static final int[] styleableIds157 = new int[] {
        2130968619,
        2130968620,
        2130968664,
        2130968685,
        2130968725,
        2130968965,
        2130969022,
        2130969215,
        2130969216,
        2130969307,
        2130969653,
        2130969654,
        2130969655,
        2130969711,
        2130969712,
        2130969739,
        2130969740,
        2130969741,
        2130969742,
        2130969743,
        2130969807,
        2130969812,
        2130969814,
        2130969817,
        2130969926,
        2130970052,
        2130970083,
        2130970113,
        2130970121,
        2130970122,
    };

    /**
     * Three ids; two small values first.
     */
    public static final int[] styleableIds158 = new int[] {
        16843126,
        16843465,
        2130969617,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds159 = new int[] {
        2130969867,
    };

    /**
     * Holds 36 ids; sixteen small values at indices 0 to 15, then large ones from index 16.
     */
    public static final int[] styleableIds160 = new int[] {
        16842754,
        16842765,
        16842766,
        16842994,
        16843233,
        16843238,
        16843240,
        16843241,
        16843242,
        16843243,
        16843244,
        16843245,
        16843246,
        16843491,
        16844124,
        16844129,
        2130968628,
        2130968630,
        2130969021,
        2130969025,
        2130969083,
        2130969085,
        2130969193,
        2130969227,
        2130969232,
        2130969273,
        2130969308,
        2130969322,
        2130969615,
        2130969646,
        2130969759,
        2130969794,
        2130969820,
        2130969923,
        2130970055,
        2130970144,
    };

    /**
     * Same contents as 162 but a separate object, so a write to one is not seen through the other.
     */
    public static final int[] styleableIds161 = new int[] {
        16842994,
        16843049,
        16843050,
        2130968629,
    };

    /**
     * Same four values as 161 in the same order.
     */
    public static final int[] styleableIds162 = new int[] {
        16842994,
        16843049,
        16843050,
        2130968629,
    };

    /**
     * Three ids in ascending order.
     */
    public static final int[] styleableIds163 = new int[] {
        16843239,
        2130969255,
        2130969616,
    };

    /**
     * Four ids; the last two also sit at indices 72 and 73 of 103.
     */
    public static final int[] styleableIds164 = new int[] {
        16843039,
        16843040,
        2130969512,
        2130969518,
    };

    /**
     * Holds 17 ids; indices 4 to 13 are the run 2130969666 to 2130969675.
     */
    public static final int[] styleableIds165 = new int[] {
        2130968808,
        2130969032,
        2130969069,
        2130969076,
        2130969666,
        2130969667,
        2130969668,
        2130969669,
        2130969670,
        2130969671,
        2130969672,
        2130969673,
        2130969674,
        2130969675,
        2130969757,
        2130969930,
        2130969931,
    };

    /**
     * Ten consecutive ids, so index i holds 2130969461 plus i.
     */
    public static final int[] styleableIds166 = new int[] {
        2130969461,
        2130969462,
        2130969463,
        2130969464,
        2130969465,
        2130969466,
        2130969467,
        2130969468,
        2130969469,
        2130969470,
    };

    /**
     * Five ids; 2130969366 at index 2 is the value 103 skips.
     */
    public static final int[] styleableIds167 = new int[] {
        16842972,
        16843551,
        2130969366,
        2130969585,
        2130970135,
    };

    /**
     * A single entry, equal to index 1 of 044.
     */
    public static final int[] styleableIds168 = new int[] {
        2130969499,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds169 = new int[] {
        2130969544,
        2130970127,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds170 = new int[] {
        2130969620,
        2130969626,
    };

    /**
     * Twelve ids; indices 3 to 7 are the run 2130969132 to 2130969136.
     */
    public static final int[] styleableIds171 = new int[] {
        16842948,
        16842987,
        16842993,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969136,
        2130969325,
        2130969713,
        2130969839,
        2130969854,
    };

    /**
     * Three ids in ascending order.
     */
    public static final int[] styleableIds172 = new int[] {
        2130968634,
        2130969225,
        2130970126,
    };

    /**
     * Nine consecutive ids, 2130969715 to 2130969723.
     */
    public static final int[] styleableIds173 = new int[] {
        2130969715,
        2130969716,
        2130969717,
        2130969718,
        2130969719,
        2130969720,
        2130969721,
        2130969722,
        2130969723,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds174 = new int[] {
        2130968991,
        2130969927,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds175 = new int[] {
        2130969257,
    };

    /**
     * Four consecutive ids, 2130969728 to 2130969731.
     */
    public static final int[] styleableIds176 = new int[] {
        2130969728,
        2130969729,
        2130969730,
        2130969731,
    };

    /**
     * A single entry, 2130968696, the value skipped in 033's run.
     */
    public static final int[] styleableIds177 = new int[] {
        2130968696,
    };

    /**
     * Holds 17 ids; four small values at indices 0 to 3, then large ones.
     */
    public static final int[] styleableIds178 = new int[] {
        16842970,
        16843039,
        16843296,
        16843364,
        2130968857,
        2130968931,
        2130969019,
        2130969199,
        2130969236,
        2130969322,
        2130969687,
        2130969688,
        2130969745,
        2130969746,
        2130969912,
        2130969922,
        2130970136,
    };

    /**
     * Seven ids; 2130969752 and 2130969753 are consecutive.
     */
    public static final int[] styleableIds179 = new int[] {
        2130969248,
        2130969603,
        2130969733,
        2130969752,
        2130969753,
        2130969755,
        2130969913,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds180 = new int[] {
        2130969137,
    };

    /**
     * Seven ids; two small values first.
     */
    public static final int[] styleableIds181 = new int[] {
        16842994,
        16843062,
        2130968621,
        2130969541,
        2130969756,
        2130969804,
        2130970115,
    };

    /**
     * Ten ids running 2130968971 to 2130968981 but skipping 2130968976, which 116 holds; so index
     * 5 holds 2130968977.
     */
    public static final int[] styleableIds182 = new int[] {
        2130968971,
        2130968972,
        2130968973,
        2130968974,
        2130968975,
        2130968977,
        2130968978,
        2130968979,
        2130968980,
        2130968981,
    };

    /**
     * Eleven ids; indices 0 to 6 are the full run 2130968954 to 2130968960, of which 036 holds
     * five.
     */
    public static final int[] styleableIds183 = new int[] {
        2130968954,
        2130968955,
        2130968956,
        2130968957,
        2130968958,
        2130968959,
        2130968960,
        2130969768,
        2130969771,
        2130969905,
        2130969906,
    };

    /**
     * Twenty consecutive ids, so index i holds 2130969773 plus i; index 19 holds 2130969792.
     */
    public static final int[] styleableIds184 = new int[] {
        2130969773,
        2130969774,
        2130969775,
        2130969776,
        2130969777,
        2130969778,
        2130969779,
        2130969780,
        2130969781,
        2130969782,
        2130969783,
        2130969784,
        2130969785,
        2130969786,
        2130969787,
        2130969788,
        2130969789,
        2130969790,
        2130969791,
        2130969792,
    };

    /**
     * Three ids in ascending order.
     */
    public static final int[] styleableIds185 = new int[] {
        2130968735,
        2130968907,
        2130969735,
    };

    /**
     * Holds 22 ids; five small values first, and indices 9 to 13 run 2130970037 to 2130970041.
     */
    public static final int[] styleableIds186 = new int[] {
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130969203,
        2130969204,
        2130969313,
        2130969314,
        2130970037,
        2130970038,
        2130970039,
        2130970040,
        2130970041,
        2130970045,
        2130970046,
        2130970047,
        2130970051,
        2130970085,
        2130970086,
        2130970087,
        2130970089,
    };

    /**
     * Three consecutive ids, 2130969824 to 2130969826, directly below 189's first value.
     */
    public static final int[] styleableIds187 = new int[] {
        2130969824,
        2130969825,
        2130969826,
    };

    /**
     * Eight ids; one small value first.
     */
    public static final int[] styleableIds188 = new int[] {
        16843039,
        2130968613,
        2130968642,
        2130968672,
        2130968675,
        2130968676,
        2130969078,
        2130969509,
    };

    /**
     * Eleven consecutive ids, 2130969827 to 2130969837, continuing right after 187.
     */
    public static final int[] styleableIds189 = new int[] {
        2130969827,
        2130969828,
        2130969829,
        2130969830,
        2130969831,
        2130969832,
        2130969833,
        2130969834,
        2130969835,
        2130969836,
        2130969837,
    };

    /**
     * Five ids; four small values first.
     */
    public static final int[] styleableIds190 = new int[] {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969663,
    };

    /**
     * Three ids; the last two are consecutive.
     */
    public static final int[] styleableIds191 = new int[] {
        2130969681,
        2130969749,
        2130969750,
    };

    /**
     * Seven ids; the last four, 2130969843 to 2130969846, equal the last four of 193.
     */
    public static final int[] styleableIds192 = new int[] {
        2130968850,
        2130969141,
        2130969142,
        2130969843,
        2130969844,
        2130969845,
        2130969846,
    };

    /**
     * Five ids; index 0 is 2130969648, and indices 1 to 4 match the tail of 192.
     */
    public static final int[] styleableIds193 = new int[] {
        2130969648,
        2130969843,
        2130969844,
        2130969845,
        2130969846,
    };

    /**
     * Two ids; 2130968945 also opens 215.
     */
    public static final int[] styleableIds194 = new int[] {
        16842960,
        2130968945,
    };

    /**
     * Same six values as 011 in the same order, held in a separate object.
     */
    public static final int[] styleableIds195 = new int[] {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533,
    };

    /**
     * A single entry, also held by 012 and 013.
     */
    public static final int[] styleableIds196 = new int[] {
        16843161,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds197 = new int[] {
        2130969020,
    };

    /**
     * Holds 26 ids; indices 15 to 22 are the run 2130969808 to 2130969815.
     */
    public static final int[] styleableIds198 = new int[] {
        2130968619,
        2130968620,
        2130968643,
        2130968684,
        2130968685,
        2130968725,
        2130968965,
        2130969653,
        2130969654,
        2130969711,
        2130969739,
        2130969740,
        2130969741,
        2130969742,
        2130969743,
        2130969808,
        2130969809,
        2130969810,
        2130969811,
        2130969812,
        2130969813,
        2130969814,
        2130969815,
        2130970052,
        2130970083,
        2130970113,
    };

    /**
     * Holds 34 ids, a superset of 157's 30.
     */
    public static final int[] styleableIds199 = new int[] {
        2130968619,
        2130968620,
        2130968643,
        2130968664,
        2130968684,
        2130968685,
        2130968725,
        2130968965,
        2130969022,
        2130969215,
        2130969216,
        2130969307,
        2130969653,
        2130969654,
        2130969655,
        2130969711,
        2130969712,
        2130969739,
        2130969740,
        2130969741,
        2130969742,
        2130969743,
        2130969807,
        2130969812,
        2130969813,
        2130969814,
        2130969815,
        2130969817,
        2130969926,
        2130970052,
        2130970083,
        2130970113,
        2130970121,
        2130970122,
    };

    /**
     * Fourteen ids; three small values first.
     */
    public static final int[] styleableIds200 = new int[] {
        16843044,
        16843045,
        16843074,
        2130969805,
        2130969847,
        2130969928,
        2130969929,
        2130969933,
        2130970042,
        2130970043,
        2130970044,
        2130970084,
        2130970091,
        2130970092,
    };

    /**
     * A single entry, equal to index 1 of 121 and 123.
     */
    public static final int[] styleableIds201 = new int[] {
        2130970118,
    };

    /**
     * Ten ids, identical to 203 but a separate object.
     */
    public static final int[] styleableIds202 = new int[] {
        16843247,
        16843248,
        16843249,
        16843627,
        16843628,
        2130969036,
        2130969924,
        2130969925,
        2130969934,
        2130969935,
    };

    /**
     * Same ten values as 202 in the same order.
     */
    public static final int[] styleableIds203 = new int[] {
        16843247,
        16843248,
        16843249,
        16843627,
        16843628,
        2130969036,
        2130969924,
        2130969925,
        2130969934,
        2130969935,
    };

    /**
     * Three ids, all small.
     */
    public static final int[] styleableIds204 = new int[] {
        16842754,
        16842994,
        16843087,
    };

    /**
     * Holds 26 ids: 2130969936 to 2130969957 without gaps at indices 0 to 21, then 2130969959,
     * 2130969961, 2130969962 and 2130969963.
     */
    public static final int[] styleableIds205 = new int[] {
        2130969936,
        2130969937,
        2130969938,
        2130969939,
        2130969940,
        2130969941,
        2130969942,
        2130969943,
        2130969944,
        2130969945,
        2130969946,
        2130969947,
        2130969948,
        2130969949,
        2130969950,
        2130969951,
        2130969952,
        2130969953,
        2130969954,
        2130969955,
        2130969956,
        2130969957,
        2130969959,
        2130969961,
        2130969962,
        2130969963,
    };

    /**
     * Sixteen ids; twelve small values first, and the last four equal the last four of 021.
     */
    public static final int[] styleableIds206 = new int[] {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969179,
        2130969188,
        2130969969,
        2130970024,
    };

    /**
     * Fourteen ids; nine small values first.
     */
    public static final int[] styleableIds207 = new int[] {
        16842901,
        16842902,
        16842903,
        16843087,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        2130968701,
        2130968702,
        2130970015,
        2130970025,
        2130970026,
    };

    /**
     * A single entry; index 0 is the only valid index.
     */
    public static final int[] styleableIds208 = new int[] {
        2130970019,
    };

    /**
     * Holds 65 ids; five small values at indices 0 to 4, then 2130968713 to 2130968723 at indices
     * 5 to 15.
     */
    public static final int[] styleableIds209 = new int[] {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        2130968713,
        2130968714,
        2130968715,
        2130968716,
        2130968717,
        2130968718,
        2130968719,
        2130968720,
        2130968721,
        2130968722,
        2130968723,
        2130968984,
        2130968985,
        2130968986,
        2130968987,
        2130968988,
        2130968989,
        2130969086,
        2130969087,
        2130969088,
        2130969089,
        2130969090,
        2130969091,
        2130969099,
        2130969100,
        2130969101,
        2130969102,
        2130969103,
        2130969104,
        2130969105,
        2130969109,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
        2130969217,
        2130969218,
        2130969219,
        2130969220,
        2130969633,
        2130969634,
        2130969635,
        2130969636,
        2130969637,
        2130969649,
        2130969650,
        2130969651,
        2130969676,
        2130969677,
        2130969678,
        2130969768,
        2130969771,
        2130969862,
        2130969863,
        2130969864,
        2130969865,
        2130969866,
        2130969919,
        2130969920,
        2130969921,
    };

    /**
     * Three ids; the last two are consecutive.
     */
    public static final int[] styleableIds210 = new int[] {
        16842804,
        2130969092,
        2130969093,
    };

    /**
     * Holds 30 ids; indices 5 to 10 are the run 2130968948 to 2130968953 also found in 001.
     */
    public static final int[] styleableIds211 = new int[] {
        16842927,
        16843072,
        2130968732,
        2130968865,
        2130968866,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130968952,
        2130968953,
        2130969428,
        2130969429,
        2130969510,
        2130969521,
        2130969593,
        2130969594,
        2130969663,
        2130969914,
        2130969916,
        2130969917,
        2130970055,
        2130970059,
        2130970060,
        2130970061,
        2130970062,
        2130970063,
        2130970064,
        2130970066,
        2130970067,
    };

    /**
     * Eight ids; seven small values at indices 0 to 6.
     */
    public static final int[] styleableIds212 = new int[] {
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968675,
    };

    /**
     * Twelve ids: 095's entries at indices 1 to 11, followed by 2130970093.
     */
    public static final int[] styleableIds213 = new int[] {
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130970093,
    };

    /**
     * Eleven ids; one small value first.
     */
    public static final int[] styleableIds214 = new int[] {
        16842960,
        2130968663,
        2130968941,
        2130968942,
        2130969070,
        2130969324,
        2130969582,
        2130969638,
        2130969855,
        2130970094,
        2130970096,
    };

    /**
     * Five ids; the last four, 2130969707 to 2130969710, are consecutive.
     */
    public static final int[] styleableIds215 = new int[] {
        2130968945,
        2130969707,
        2130969708,
        2130969709,
        2130969710,
    };

    /**
     * Five ids; index 0 holds 16842752, the smallest value in this class.
     */
    public static final int[] styleableIds216 = new int[] {
        16842752,
        16842970,
        2130969622,
        2130969625,
        2130970034,
    };

    /**
     * Three ids; the last two are consecutive.
     */
    public static final int[] styleableIds217 = new int[] {
        16842964,
        2130968675,
        2130968676,
    };

    public static final int[] styleableIds218 = new int[] {
        16842948,
    };

    /**
     * Three ids; the last two, 16842994 and 16842995, are consecutive.
     */
    public static final int[] styleableIds219 = new int[] {
        16842960,
        16842994,
        16842995,
    };

    /**
     * Fifteen ids; the first two large ones, 2130968576 and 2130968577, sit at indices 1 and 2.
     */
    public static final int[] styleableIds220 = new int[] {
        16842960,
        2130968576,
        2130968577,
        2130968851,
        2130969070,
        2130969237,
        2130969238,
        2130969582,
        2130969587,
        2130969612,
        2130969638,
        2130969766,
        2130970094,
        2130970114,
        2130970131,
    };

    /**
     * Four ids; the last two are consecutive.
     */
    public static final int[] styleableIds221 = new int[] {
        2130968645,
        2130969098,
        2130969194,
        2130969195,
    };

    /**
     * Eleven ids: 2130968740 to 2130968743, then 2130969454 to 2130969460.
     */
    public static final int[] styleableIds222 = new int[] {
        2130968740,
        2130968741,
        2130968742,
        2130968743,
        2130969454,
        2130969455,
        2130969456,
        2130969457,
        2130969458,
        2130969459,
        2130969460,
    };

    /**
     * Six ids; together with 224 and 225 it covers each value from 2130968917 to 2130968930
     * exactly once.
     */
    public static final int[] styleableIds223 = new int[] {
        2130968917,
        2130968919,
        2130968920,
        2130968926,
        2130968927,
        2130968929,
    };

    /**
     * Six ids drawn from the same range as 223, none shared with it.
     */
    public static final int[] styleableIds224 = new int[] {
        2130968918,
        2130968922,
        2130968923,
        2130968924,
        2130968925,
        2130968930,
    };

    /**
     * Two ids, 2130968921 and 2130968928, the remaining values of that range.
     */
    public static final int[] styleableIds225 = new int[] {
        2130968921,
        2130968928,
    };

    /**
     * Two ids in ascending order.
     */
    public static final int[] styleableIds226 = new int[] {
        2130968639,
        2130969006,
    };

    /**
     * A single entry, 2130968940, which also appears in 050.
     */
    public static final int[] styleableIds227 = new int[] {
        2130968940,
    };

    /**
     * Seven ids running 2130969262 to 2130969269 but skipping 2130969267, which 229 holds.
     */
    public static final int[] styleableIds228 = new int[] {
        2130969262,
        2130969263,
        2130969264,
        2130969265,
        2130969266,
        2130969268,
        2130969269,
    };

    /**
     * A single entry, the value missing from 228.
     */
    public static final int[] styleableIds229 = new int[] {
        2130969267,
    };

    /**
     * Holds 29 consecutive ids, so index i holds 2130969876 plus i; index 28 holds 2130969904.
     */
    public static final int[] styleableIds230 = new int[] {
        2130969876,
        2130969877,
        2130969878,
        2130969879,
        2130969880,
        2130969881,
        2130969882,
        2130969883,
        2130969884,
        2130969885,
        2130969886,
        2130969887,
        2130969888,
        2130969889,
        2130969890,
        2130969891,
        2130969892,
        2130969893,
        2130969894,
        2130969895,
        2130969896,
        2130969897,
        2130969898,
        2130969899,
        2130969900,
        2130969901,
        2130969902,
        2130969903,
        2130969904,
    };

    /**
     * Four ids; with 232 and 233 it covers each value from 2130970160 to 2130970168 exactly once.
     */
    public static final int[] styleableIds231 = new int[] {
        2130970160,
        2130970161,
        2130970163,
        2130970166,
    };

    /**
     * Four ids; index 3 holds 2130970168, the largest value in this class, which still fits in int
     * with 16,513,479 to spare below Integer.MAX_VALUE.
     */
    public static final int[] styleableIds232 = new int[] {
        2130970162,
        2130970164,
        2130970167,
        2130970168,
    };

    /**
     * A single entry, 2130970165, the last value of the range shared with 231 and 232.
     */
    public static final int[] styleableIds233 = new int[] {
        2130970165,
    };
}
