/*
 * Holds fixed tables of integer ids (the idSet arrays) and zero-based slot numbers (the index
 * constants) that pick single entries out of such tables. There are no methods and no instance
 * state, so everything these values do happens in the code that reads them. Each idSet array holds
 * distinct ids in ascending numeric order. An index constant names a position, not an id, so it is
 * only meaningful against the array it is used with. The int constants are compile-time constants
 * that Java copies into every caller, while each array is one shared object whose elements stay
 * writable despite final, so a write through any reference is seen by all readers.
 */
package app.res;

// Attribute id arrays and the indices of single attributes within them.
final public class ResourceIds
{
    /**
     * Each value is a zero-based slot number written in hex: 0x0C is decimal 12 and selects the
     * thirteenth id of whatever array it is applied to. Reading with it needs that array to hold
     * at least 13 ids, or Java throws ArrayIndexOutOfBoundsException. indexA1 and indexA2 both
     * hold 0x0F (slot 15), which is legal because equal numbers can name slots in different
     * arrays. Because static final ints are inlined at compile time, a changed value here takes
     * effect only once the code that uses it is recompiled.
     */
    public static final int indexA0    = 0x0C;
    public static final int indexA1    = 0x0F;
    public static final int indexA2    = 0x0F;
    public static final int indexA3    = 0x06;
    public static final int indexA5    = 0x07;
    /**
     * 0x3D is decimal 61, the largest slot number in this class, so it needs an array of at least
     * 62 ids. Of the arrays declared below, only idSetB (125 ids) and idSetS5 (62 ids) are that
     * long. In idSetS5, slot 61 is its last entry, 0x7f0302f6, so one id added there would leave
     * 0x3D pointing at the second-to-last entry.
     */
    public static final int indexA6    = 0x3D;

    /**
     * Every B constant is exactly one above the A constant with the same suffix: 0x0C to 0x0D,
     * 0x0F to 0x10, 0x06 to 0x07 and 0x07 to 0x08. Applied to a single array, such a pair names
     * two adjacent slots. Inserting an id at or before the lower slot moves both targets up by
     * one, so both constants would have to rise together.
     */
    public static final int indexB0    = 0x0D;
    public static final int indexB1    = 0x10;
    public static final int indexB2    = 0x10;
    public static final int indexB3    = 0x07;
    public static final int indexB5    = 0x08;

    /**
     * The step-by-one pattern holds here for suffixes 0, 3 and 5 (0x0E, 0x08, 0x09). indexC2 jumps
     * from indexB2's 0x10 to 0x13, leaving 0x11 and 0x12 with no suffix-2 name in this row
     * sequence. indexC6 starts again at 0x00. One constant therefore cannot be worked out from its
     * neighbour; each value has to be checked against the order of the array it reads.
     */
    public static final int indexC0    = 0x0E;
    public static final int indexC2    = 0x13;
    public static final int indexC3    = 0x08;
    public static final int indexC5    = 0x09;
    public static final int indexC6    = 0x00;

    /**
     * From this row on, constants with no digit suffix appear; they count up one per letter from
     * indexD 0x00 to indexJ 0x06. indexD, indexD1 and indexD4 all equal 0x00 and read the first
     * entry of an array, which still throws for an empty array such as idSetLowerD.
     */
    public static final int indexD     = 0x00;
    public static final int indexD0    = 0x0F;
    public static final int indexD1    = 0x00;
    /**
     * 0x14 is decimal 20, the twenty-first slot. In idSetA, which holds exactly 21 ids, that slot
     * is the final id 0x7f030336, so any array it reads must have at least 21 entries.
     */
    public static final int indexD2    = 0x14;
    public static final int indexD3    = 0x09;
    public static final int indexD4    = 0x00;
    public static final int indexD5    = 0x0A;
    public static final int indexD6    = 0x01;

    /**
     * Each series again moves on by one: E0 0x10, E3 0x0A and E5 0x0B follow D's 0x0F, 0x09 and
     * 0x0A. indexE6 is 0x02 after indexD6 0x01 and indexC6 0x00, so the suffix-6 constants from C6
     * to E6 cover the first three slots in order.
     */
    public static final int indexE    = 0x01;
    public static final int indexE0    = 0x10;
    public static final int indexE1    = 0x01;
    public static final int indexE3    = 0x0A;
    public static final int indexE4    = 0x01;
    public static final int indexE5    = 0x0B;
    public static final int indexE6    = 0x02;

    /**
     * indexF0 is 0x11, decimal 17. In idSetLowerA, counting from 0x7f030040 at slot 0, slot 17
     * holds 0x7f0301ac. indexF and indexF4 are both 0x02, the third slot.
     */
    public static final int indexF    = 0x02;
    public static final int indexF0    = 0x11;
    public static final int indexF3    = 0x0B;
    public static final int indexF4    = 0x02;
    public static final int indexF5    = 0x0C;

    /**
     * indexG2 starts the suffix-2 series again at 0x01, even though indexC2 and indexD2 are 0x13
     * and 0x14. Suffix 2 therefore carries more than one run of slot numbers. From here, indexG2
     * through indexN2 climb by one from 0x01 to 0x08.
     */
    public static final int indexG    = 0x03;
    public static final int indexG0    = 0x12;
    public static final int indexG2    = 0x01;
    public static final int indexG3    = 0x0C;
    public static final int indexG4    = 0x03;
    public static final int indexG5    = 0x0D;

    /**
     * indexH and indexH4 are equal (0x04), as are indexI/indexI4 and indexJ/indexJ4 below. Both
     * series began at 0x00 in the D row and advance by one per letter, so each letter from D to J
     * gives the same number under both names.
     */
    public static final int indexH    = 0x04;
    public static final int indexH0    = 0x13;
    public static final int indexH2    = 0x02;
    public static final int indexH3    = 0x0D;
    public static final int indexH4    = 0x04;
    public static final int indexH5    = 0x0E;

    /**
     * indexI3 is 0x0E, decimal 14. The suffix-3 run climbs by one from indexA3 0x06 to indexO3
     * 0x14 with no skipped value, so fifteen consecutive slots, 6 through 20, each have one
     * suffix-3 name.
     */
    public static final int indexI    = 0x05;
    public static final int indexI0    = 0x14;
    public static final int indexI2    = 0x03;
    public static final int indexI3    = 0x0E;
    public static final int indexI4    = 0x05;
    public static final int indexI5    = 0x0F;

    /**
     * indexJ0 is 0x15, decimal 21, which lies past the last slot of any array shorter than 22 ids.
     * Of the arrays here, only idSetLowerA (29), idSetB (125), idSetLowerN0 (41), idSetR3 (23),
     * idSetC4 (25), idSetS5 (62) and idSetF6 (30) are long enough to be read at that slot.
     */
    public static final int indexJ    = 0x06;
    public static final int indexJ0    = 0x15;
    public static final int indexJ2    = 0x04;
    public static final int indexJ3    = 0x0F;
    public static final int indexJ4    = 0x06;
    public static final int indexJ5    = 0x10;

    /**
     * The K row has no unsuffixed constant, so that series ends at indexJ 0x06 and begins again
     * later at indexM 0x00. indexK0 (0x16) and indexK4 (0x07) carry on their own runs by one.
     */
    public static final int indexK0   = 0x16;
    public static final int indexK2    = 0x05;
    public static final int indexK3    = 0x10;
    public static final int indexK4    = 0x07;
    public static final int indexK5    = 0x11;

    /**
     * indexL5 is 0x12, decimal 18. The suffix-5 run climbs by one across every letter, from
     * indexA5 0x07 to indexZ5 0x20: 26 values naming slots 7 through 32 once each.
     */
    public static final int indexL0   = 0x17;
    public static final int indexL2    = 0x06;
    public static final int indexL3    = 0x11;
    public static final int indexL4    = 0x08;
    public static final int indexL5    = 0x12;

    /**
     * The unsuffixed series begins again here: indexM is 0x00, and each later unsuffixed letter
     * adds one, up to indexX 0x0B. indexM1 is also 0x00, so indexM and indexM1 read the same first
     * slot of whichever arrays they are used with.
     */
    public static final int indexM    = 0x00;
    public static final int indexM0   = 0x18;
    public static final int indexM1    = 0x00;
    public static final int indexM2    = 0x07;
    public static final int indexM3    = 0x12;
    public static final int indexM4    = 0x09;
    public static final int indexM5    = 0x13;

    /**
     * indexN0 is 0x19, decimal 25. Slot 25 of idSetLowerA holds 0x7f0302f0. The same value would
     * be out of range for idSetC4, whose 25 ids use slots 0 to 24.
     */
    public static final int indexN    = 0x01;
    public static final int indexN0   = 0x19;
    public static final int indexN1    = 0x01;
    public static final int indexN2    = 0x08;
    public static final int indexN3    = 0x13;
    public static final int indexN4    = 0x0A;
    public static final int indexN5    = 0x14;

    /**
     * indexO4 is 0x0B. The suffix-4 run goes from indexD4 0x00 to indexZ4 0x16 without a gap, so
     * 23 consecutive slots, 0 to 22, are named.
     */
    public static final int indexO    = 0x02;
    public static final int indexO0   = 0x1A;
    public static final int indexO3    = 0x14;
    public static final int indexO4    = 0x0B;
    public static final int indexO5    = 0x15;

    /**
     * indexP2 starts suffix 2 at 0x00 once more, after indexN2 0x08, and climbs to indexY2 0x09.
     * Across the rows, suffix 2 thus forms several runs: A2 to D2 (0x0F, 0x10, 0x13, 0x14), G2 to
     * N2 (0x01 to 0x08) and P2 to Y2 (0x00 to 0x09).
     */
    public static final int indexP    = 0x03;
    public static final int indexP0   = 0x1B;
    public static final int indexP2    = 0x00;
    public static final int indexP4   = 0x0C;
    public static final int indexP5   = 0x16;

    /**
     * Suffix 1 also begins again often. D1/E1 are 0x00/0x01, M1/N1 are 0x00/0x01, Q1 is 0x00,
     * S1/T1 are 0x00/0x01 and X1/Y1/Z1 are 0x00/0x01/0x02, while A1/B1 sit at 0x0F/0x10. Many of
     * these constants are 0x00 and read only an array's first id.
     */
    public static final int indexQ   = 0x04;
    public static final int indexQ0   = 0x1C;
    public static final int indexQ1    = 0x00;
    public static final int indexQ2    = 0x01;
    public static final int indexQ4   = 0x0D;
    public static final int indexQ5   = 0x17;

    /**
     * indexR0 is 0x1D, decimal 29, exactly one past the last slot of idSetLowerA, whose 29 ids
     * fill slots 0 to 28. Reading that array with it throws. It does fit idSetF6 (30 ids), where
     * slot 29 is the last entry, 0x7f030353.
     */
    public static final int indexR   = 0x05;
    public static final int indexR0   = 0x1D;
    public static final int indexR2   = 0x02;
    public static final int indexR4   = 0x0E;
    public static final int indexR5   = 0x18;

    /**
     * indexS is 0x06, the same number as indexJ and indexA3. Equal values from separate series are
     * allowed because each names a position in its own array, not a shared id.
     */
    public static final int indexS   = 0x06;
    public static final int indexS0   = 0x1E;
    public static final int indexS1    = 0x00;
    public static final int indexS2    = 0x03;
    public static final int indexS4   = 0x0F;
    public static final int indexS5   = 0x19;

    /**
     * indexT0 is 0x1F, decimal 31. The suffix-0 run climbs by one per letter from indexA0 0x0C; it
     * reaches 0x1F at T and goes on to indexY0 0x24.
     */
    public static final int indexT   = 0x07;
    public static final int indexT0   = 0x1F;
    public static final int indexT1    = 0x01;
    public static final int indexT2    = 0x04;
    public static final int indexT4   = 0x10;
    public static final int indexT5   = 0x1A;

    /**
     * indexU0 is 0x20, decimal 32, so it needs at least 33 ids. Only idSetB, idSetLowerN0 and
     * idSetS5 are that long. In idSetLowerN0, slot 32 holds 0x7f0301a1.
     */
    public static final int indexU   = 0x08;
    public static final int indexU0   = 0x20;
    public static final int indexU2    = 0x05;
    public static final int indexU4   = 0x11;
    public static final int indexU5   = 0x1B;

    /**
     * indexV3 is 0x00, although indexO3 ended the suffix-3 run at 0x14. indexV0 is 0x21, decimal
     * 33, and indexV4 is 0x12, decimal 18.
     */
    public static final int indexV   = 0x09;
    public static final int indexV0   = 0x21;
    public static final int indexV2    = 0x06;
    public static final int indexV3    = 0x00;
    public static final int indexV4   = 0x12;
    public static final int indexV5   = 0x1C;

    /**
     * indexW0 is 0x22, decimal 34. In idSetLowerN0, counting from 0x01010034 at slot 0, that slot
     * holds 0x7f0301b1.
     */
    public static final int indexW   = 0x0A;
    public static final int indexW0   = 0x22;
    public static final int indexW2    = 0x07;
    public static final int indexW4   = 0x13;
    public static final int indexW5   = 0x1D;

    /**
     * indexX, at 0x0B, is the highest value of the unsuffixed series that began at indexM. indexX1
     * and indexX3 are both 0x00 and read an array's first slot.
     */
    public static final int indexX   = 0x0B;
    public static final int indexX0   = 0x23;
    public static final int indexX1    = 0x00;
    public static final int indexX2    = 0x08;
    public static final int indexX3    = 0x00;
    public static final int indexX4   = 0x14;
    public static final int indexX5   = 0x1E;

    /**
     * The Y row has no unsuffixed constant. indexY0 is 0x24, decimal 36, which fits only idSetB,
     * idSetLowerN0 and idSetS5.
     */
    public static final int indexY0   = 0x24;
    public static final int indexY1    = 0x01;
    public static final int indexY2    = 0x09;
    public static final int indexY4   = 0x15;
    public static final int indexY5   = 0x1F;

    /**
     * indexZ0 is 0x26, skipping 0x25 after indexY0 0x24; this is the only break in the suffix-0
     * run, so slot 37 has no suffix-0 name. Slot 38 of idSetLowerN0 is 0x7f0302c7. indexZ starts
     * the unsuffixed series again at 0x00.
     */
    public static final int indexZ   = 0x00;
    public static final int indexZ0   = 0x26;
    public static final int indexZ1    = 0x02;
    public static final int indexZ4   = 0x16;
    public static final int indexZ5   = 0x20;


    /**
     * The lower-case names form their own series, with the same meaning of hex slot numbers.
     * indexLowerA1 (0x27, decimal 39) and indexLowerB1 (0x28, decimal 40) are the two highest
     * suffix-1 values. Slot 40 needs at least 41 ids; idSetLowerN0 has exactly 41, so its slot 40
     * is its last id, 0x7f030337.
     */
    public static final int indexLowerA0     = 0x01;
    public static final int indexLowerA1     = 0x27;
    public static final int indexLowerA4     = 0x00;
    public static final int indexLowerA5     = 0x17;
    /**
     * indexLowerA6 is 0x21, decimal 33. The lower-case suffix-6 series climbs by one per letter
     * from here to indexLowerS6 0x33. Those values exceed the last slot of every array except
     * idSetB, idSetLowerN0 and idSetS5.
     */
    public static final int indexLowerA6     = 0x21;

    /**
     * Lower-case suffix 0 runs from indexLowerA0 0x01 to indexLowerK0 0x0B, one per letter. It
     * then begins again at indexLowerO0 0x00 and climbs to indexLowerZ0 0x0B, so the two runs
     * share the values 0x01 to 0x0B.
     */
    public static final int indexLowerB0     = 0x02;
    public static final int indexLowerB1     = 0x28;
    public static final int indexLowerB3     = 0x00;
    public static final int indexLowerB4     = 0x01;
    public static final int indexLowerB5     = 0x18;
    public static final int indexLowerB6     = 0x22;

    /**
     * Lower-case suffix 4 climbs from indexLowerA4 0x00 to indexLowerJ4 0x09. It then begins again
     * at indexLowerO4 0x00 and climbs to indexLowerV4 0x07.
     */
    public static final int indexLowerC0    = 0x03;
    public static final int indexLowerC3    = 0x01;
    public static final int indexLowerC4    = 0x02;
    public static final int indexLowerC6    = 0x23;

    /**
     * Lower-case suffix 1 runs from indexLowerD1 0x00 to indexLowerJ1 0x06. It begins again at
     * indexLowerL1 0x00 and climbs without a gap to indexLowerZ1 0x0E, fifteen values.
     */
    public static final int indexLowerD0     = 0x04;
    public static final int indexLowerD1     = 0x00;
    public static final int indexLowerD4    = 0x03;
    /**
     * Lower-case suffix 5 has several runs: indexLowerA5/B5 are 0x17/0x18, indexLowerD5 to
     * indexLowerN5 climb from 0x00 to 0x0A, then O5 and P5 follow. indexLowerR5 is 0x00 again, and
     * indexLowerT5 to indexLowerZ5 climb from 0x00 to 0x06.
     */
    public static final int indexLowerD5     = 0x00;
    public static final int indexLowerD6    = 0x24;

    public static final int indexLowerE0     = 0x05;
    public static final int indexLowerE1     = 0x01;
    /**
     * Lower-case suffix 3 comes in short runs that each start at 0x00: B3-C3, E3-F3, H3-I3, K3-L3,
     * N3-P3 (0x00 to 0x02) and U3-Z3 (0x00 to 0x05). A run of two reaches only slots 0 and 1, so
     * it fits two-entry arrays.
     */
    public static final int indexLowerE3    = 0x00;
    public static final int indexLowerE4    = 0x04;
    public static final int indexLowerE5     = 0x01;
    public static final int indexLowerE6    = 0x25;

    public static final int indexLowerF0     = 0x06;
    public static final int indexLowerF1     = 0x02;
    public static final int indexLowerF3    = 0x01;
    public static final int indexLowerF4    = 0x05;
    public static final int indexLowerF5     = 0x02;
    public static final int indexLowerF6    = 0x26;

    public static final int indexLowerG0     = 0x07;
    public static final int indexLowerG1     = 0x03;    
    public static final int indexLowerG4    = 0x06;
    public static final int indexLowerG5     = 0x03;
    public static final int indexLowerG6    = 0x27;

    public static final int indexLowerH0     = 0x08;
    public static final int indexLowerH1     = 0x04;   
    public static final int indexLowerH3    = 0x00;
    public static final int indexLowerH4    = 0x07;
    public static final int indexLowerH5     = 0x04;   
    public static final int indexLowerH6    = 0x28;   

    public static final int indexLowerI0     = 0x09;
    public static final int indexLowerI1     = 0x05;   
    public static final int indexLowerI3    = 0x01;
    public static final int indexLowerI4    = 0x08;
    public static final int indexLowerI5     = 0x05;   
    public static final int indexLowerI6    = 0x29;   

    public static final int indexLowerJ0     = 0x0A;
    public static final int indexLowerJ1     = 0x06;   
    /**
     * indexLowerJ2, at 0x00, stands alone in the lower-case suffix-2 series. From L on, each
     * lower-case suffix-2 value, from indexLowerL2 0x00 to indexLowerZ2 0x0E, equals the suffix-1
     * value of the same letter.
     */
    public static final int indexLowerJ2    = 0x00;
    public static final int indexLowerJ4    = 0x09;
    public static final int indexLowerJ5     = 0x06;      
    public static final int indexLowerJ6    = 0x2A;      

    public static final int indexLowerK0     = 0x0B;    
    public static final int indexLowerK3    = 0x00;
    public static final int indexLowerK5     = 0x07;
    public static final int indexLowerK6    = 0x2B;

    /**
     * The lower-case unsuffixed series runs from indexLowerL 0x00 to indexLowerS 0x07. It begins
     * again at indexLowerV 0x00 and indexLowerW 0x01.
     */
    public static final int indexLowerL     = 0x00;
    public static final int indexLowerL1     = 0x00;
    public static final int indexLowerL2    = 0x00;
    public static final int indexLowerL3    = 0x01;
    public static final int indexLowerL5     = 0x08;
    public static final int indexLowerL6    = 0x2C;

    public static final int indexLowerM     = 0x01;
    public static final int indexLowerM1     = 0x01;
    public static final int indexLowerM2    = 0x01;
    public static final int indexLowerM5     = 0x09;
    public static final int indexLowerM6    = 0x2D;

    public static final int indexLowerN     = 0x02;
    public static final int indexLowerN1     = 0x02;    
    public static final int indexLowerN2    = 0x02;
    public static final int indexLowerN3    = 0x00;
    public static final int indexLowerN5     = 0x0A;
    public static final int indexLowerN6    = 0x2E;

    public static final int indexLowerO     = 0x03;
    public static final int indexLowerO0     = 0x00;
    public static final int indexLowerO1     = 0x03;    
    public static final int indexLowerO2    = 0x03;
    public static final int indexLowerO3    = 0x01;
    public static final int indexLowerO4    = 0x00;    
    /**
     * indexLowerO5 is 0x0C, after indexLowerN5 0x0A, and indexLowerP5 below is 0x0E. Slots 0x0B
     * and 0x0D therefore have no lower-case suffix-5 name, so entries there are not read through
     * these constants.
     */
    public static final int indexLowerO5     = 0x0C;    
    public static final int indexLowerO6    = 0x2F;    

    public static final int indexLowerP     = 0x04;
    public static final int indexLowerP0     = 0x01;    
    public static final int indexLowerP1     = 0x04;        
    public static final int indexLowerP2    = 0x04;
    public static final int indexLowerP3    = 0x02;   
    public static final int indexLowerP4    = 0x01;
    public static final int indexLowerP5     = 0x0E;    
    public static final int indexLowerP6    = 0x30;    

    public static final int indexLowerQ     = 0x05;
    public static final int indexLowerQ0     = 0x02;    
    public static final int indexLowerQ1     = 0x05;        
    public static final int indexLowerQ2    = 0x05;  
    public static final int indexLowerQ4     = 0x02;    
    public static final int indexLowerQ6    = 0x31;   

    public static final int indexLowerR     = 0x06;
    public static final int indexLowerR0     = 0x03;    
    public static final int indexLowerR1     = 0x06;        
    public static final int indexLowerR2    = 0x06; 
    public static final int indexLowerR4     = 0x03;
    /**
     * indexLowerR5 is 0x00 again, after indexLowerP5 0x0E. No lower-case S row holds a suffix-5
     * constant, and indexLowerT5 begins another run at 0x00.
     */
    public static final int indexLowerR5     = 0x00;    
    public static final int indexLowerR6     = 0x32;    

    public static final int indexLowerS     = 0x07;
    public static final int indexLowerS0    = 0x04;    
    public static final int indexLowerS1    = 0x07;        
    public static final int indexLowerS2    = 0x07;    
    public static final int indexLowerS4    = 0x04;
    public static final int indexLowerS6    = 0x33;    

    public static final int indexLowerT0     = 0x05;    
    public static final int indexLowerT1     = 0x08;
    public static final int indexLowerT2     = 0x08;
    public static final int indexLowerT4    = 0x05;
    public static final int indexLowerT5     = 0x00;    
    /**
     * indexLowerT6 is 0x36, after indexLowerS6 0x33, so 0x34 and 0x35 have no lower-case suffix-6
     * name. From here the run climbs by one to indexLowerZ6 0x3C, and indexA6 at 0x3D is the next
     * value after it.
     */
    public static final int indexLowerT6     = 0x36;    

    public static final int indexLowerU0     = 0x06;   
    public static final int indexLowerU1     = 0x09; 
    public static final int indexLowerU2     = 0x09;
    public static final int indexLowerU3    = 0x00;
    public static final int indexLowerU4    = 0x06;
    public static final int indexLowerU5     = 0x01;     
    public static final int indexLowerU6    = 0x37;     

    /**
     * indexLowerV and indexLowerW (0x00, 0x01) begin the unsuffixed lower-case series again after
     * indexLowerS 0x07. indexLowerV3 is 0x01 and indexLowerV2 is 0x0A.
     */
    public static final int indexLowerV     = 0x00;
    public static final int indexLowerV0     = 0x07;  
    public static final int indexLowerV1     = 0x0A;   
    public static final int indexLowerV2     = 0x0A;  
    public static final int indexLowerV3    = 0x01;
    public static final int indexLowerV4    = 0x07;   
    public static final int indexLowerV5     = 0x02;        
    public static final int indexLowerV6    = 0x38;       

    public static final int indexLowerW     = 0x01;
    public static final int indexLowerW0     = 0x08;                         
    public static final int indexLowerW1    = 0x0B;       
    public static final int indexLowerW2    = 0x0B;
    public static final int indexLowerW3    = 0x02;
    public static final int indexLowerW5     = 0x03;        
    public static final int indexLowerW6    = 0x39;        

    /**
     * The X row has no unsuffixed constant. indexLowerX0 (0x09) and indexLowerX3 (0x03) continue
     * their runs by one from the W row.
     */
    public static final int indexLowerX0    = 0x09;    
    public static final int indexLowerX1    = 0x0C;    
    public static final int indexLowerX2    = 0x0C;   
    public static final int indexLowerX3    = 0x03;
    public static final int indexLowerX5     = 0x04;      
    public static final int indexLowerX6    = 0x3A;      

    public static final int indexLowerY0    = 0x0A;    
    public static final int indexLowerY1    = 0x0D;     
    public static final int indexLowerY2    = 0x0D;    
    public static final int indexLowerY3    = 0x04;
    public static final int indexLowerY5     = 0x05;        
    public static final int indexLowerY6    = 0x3B;       

    /**
     * indexLowerZ6 is 0x3C, decimal 60. Slot 60 is 0x7f0302f5 in idSetS5 and 0x7f03012e in idSetB;
     * any array it reads needs at least 61 ids.
     */
    public static final int indexLowerZ0    = 0x0B;   
    public static final int indexLowerZ1    = 0x0E;   
    public static final int indexLowerZ2    = 0x0E;    
    public static final int indexLowerZ3    = 0x05;
    public static final int indexLowerZ5    = 0x06;        
    public static final int indexLowerZ6    = 0x3C;       

    /**
     * 29 distinct ids in ascending order, at slots 0x00 to 0x1C; a slot number of 0x1D or more
     * reads past the end and throws. Slots 3 to 8 hold the run 0x7f0300f6 to 0x7f0300fb. idSetF6
     * holds the same run at slots 5 to 10, so one id can sit at different slots in different
     * arrays, and one index constant cannot serve both.
     */
    public static final int[] idSetLowerA =    new int[]{
                                                            0x7f030040,
                                                            0x7f030047,
                                                            0x7f030048,
                                                            0x7f0300f6,
                                                            0x7f0300f7,
                                                            0x7f0300f8,
                                                            0x7f0300f9,
                                                            0x7f0300fa,
                                                            0x7f0300fb,
                                                            0x7f03011f,
                                                            0x7f030130,
                                                            0x7f030131,
                                                            0x7f03014a,
                                                            0x7f03019c,
                                                            0x7f0301a2,
                                                            0x7f0301a8,
                                                            0x7f0301a9,
                                                            0x7f0301ac,
                                                            0x7f0301ba,
                                                            0x7f0301c8,
                                                            0x7f030233,
                                                            0x7f03026b,
                                                            0x7f030297,
                                                            0x7f03029e,
                                                            0x7f03029f,
                                                            0x7f0302f0,
                                                            0x7f0302f3,
                                                            0x7f03034a,
                                                            0x7f030354,
                                                            };

    /**
     * Holds one id, so only slot 0x00 is readable. 0x010100b3 is also the first id of idSetI1 and
     * idSetLowerE2.
     */
    public static final int[] idSetLowerB =   new int[]{     0x010100b3};

    /**
     * Holds one id, 0x0101013f. It is also slot 0 of idSetLowerM0 and slot 3 of idSetG6.
     */
    public static final int[] idSetLowerC =   new int[]{     0x0101013f};

    /**
     * An empty array of length 0. Reading any slot, 0x00 included, throws
     * ArrayIndexOutOfBoundsException, while a loop bounded by its length runs zero times.
     */
    public static final int[] idSetLowerD =   new int[]{};

    /**
     * Six ids at slots 0 to 5. Five of them (0x7f030040, 0x7f030047, 0x7f03019c, 0x7f0302f3,
     * 0x7f030354) are also in idSetLowerA; 0x7f0300c6 is not. Because both arrays are sorted,
     * shared ids keep their relative order, but the slots differ: 0x7f03019c is slot 3 here and
     * slot 13 there.
     */
    public static final int[] idSetLowerE =   new int[]{     0x7f030040,
                                                            0x7f030047,
                                                            0x7f0300c6,
                                                            0x7f03019c,
                                                            0x7f0302f3,
                                                            0x7f030354,
                                                            };

    /**
     * Two ids: slot 0 is 0x7f03015d and slot 1 is 0x7f0301bb.
     */
    public static final int[] idSetLowerF =   new int[]{     0x7f03015d,
                                                             0x7f0301bb,
                                                            };

    /**
     * Eight ids. Its one id starting 0x0101, 0x010100f2, is numerically the smallest, so ascending
     * order places it at slot 0; the seven 0x7f03 ids fill slots 1 to 7.
     */
    public static final int[] idSetLowerG =   new int[]{     0x010100f2,
                                                            0x7f030076,
                                                            0x7f030077,
                                                            0x7f030228,
                                                            0x7f030229,
                                                            0x7f030268,
                                                            0x7f0302ca,
                                                            0x7f0302cc,
                                                            };

    /**
     * Six ids, with the same values in the same order as idSetX4. The two are separate objects
     * created by separate array creations, so writing an element of one leaves the other
     * unchanged.
     */
    public static final int[] idSetLowerH =   new int[]{     0x0101011c,
                                                            0x01010194,
                                                            0x01010195,
                                                            0x01010196,
                                                            0x0101030c,
                                                            0x0101030d,
                                                            };

    /**
     * Two ids. Its second, 0x01010199, is also the first id of idSetLowerJ and the only id of
     * idSetY4.
     */
    public static final int[] idSetLowerI =   new int[]{     0x010100d0,
                                                            0x01010199,
                                                            };

    /**
     * Four ids: 0x01010199 at slot 0, then three consecutive values, so slot n for n from 1 to 3
     * is 0x01010448 + n.
     */
    public static final int[] idSetLowerJ =   new int[]{     0x01010199,
                                                            0x01010449,
                                                            0x0101044a,
                                                            0x0101044b,
                                                            };

    /**
     * Eight ids: three starting 0x0101 at slots 0 to 2, then five starting 0x7f03. 0x7f03014a is
     * at slot 3 here and also appears in several other arrays at other slots.
     */
    public static final int[] idSetLowerK =   new int[]{     0x010100d4,
                                                            0x0101048f,
                                                            0x01010540,
                                                            0x7f03014a,
                                                            0x7f03015e,
                                                            0x7f03021f,
                                                            0x7f030220,
                                                            0x7f0302ea,
                                                            };

    /**
     * Four ids. 0x7f0302e6 lies between its second and third values but is not among them; it
     * appears in idSetZ2 instead.
     */
    public static final int[] idSetLowerT =   new int[]{     0x7f0302e4,
                                                            0x7f0302e5,
                                                            0x7f0302e7,
                                                            0x7f0302e8,
                                                            };

    /**
     * Two consecutive ids, 0x7f03021d and 0x7f03021e, at slots 0 and 1.
     */
    public static final int[] idSetLowerU =   new int[]{     0x7f03021d,
                                                            0x7f03021e,
                                                            };

    /**
     * Four ids: 0x01010119 first, then three 0x7f03 values, the last two consecutive.
     */
    public static final int[] idSetLowerX =   new int[]{     0x01010119,
                                                            0x7f0302db,
                                                            0x7f030348,
                                                            0x7f030349,
                                                            };

    /**
     * Four ids. 0x01010142 at slot 0 is also slot 2 of idSetZ4, followed by the consecutive run
     * 0x7f030344 to 0x7f030346.
     */
    public static final int[] idSetLowerY =   new int[]{     0x01010142,
                                                            0x7f030344,
                                                            0x7f030345,
                                                            0x7f030346,
                                                            };

    /**
     * Seven ids, all starting 0x0101. Its first, 0x01010034, is also the first id of idSetA,
     * idSetLowerN0, idSetM3, idSetB6 and idSetG6.
     */
    public static final int[] idSetLowerZ =   new int[]{     0x01010034,
                                                            0x0101016d,
                                                            0x0101016e,
                                                            0x0101016f,
                                                            0x01010170,
                                                            0x01010392,
                                                            0x01010393,
                                                            };

//---------------- CAPITAL LETTERS

    public static final int[] idSetA =   new int[]{       0x01010034,
                                                            0x7f03003a,
                                                            0x7f03003b,
                                                            0x7f03003c,
                                                            0x7f03003d,
                                                            0x7f03003e,
                                                            0x7f03013a,
                                                            0x7f03013b,
                                                            0x7f03013c,
                                                            0x7f03013d,
                                                            0x7f03013f,
                                                            0x7f030140,
                                                            0x7f030141,
                                                            0x7f030142,
                                                            0x7f030174,
                                                            0x7f03018a,
                                                            0x7f030192,
                                                            0x7f0301dd,
                                                            0x7f030222,
                                                            0x7f03031a,
                                                            0x7f030336,
                                                            };

    /**
     * 125 ids at slots 0x00 to 0x7C, the longest array here. Slots 2 to 14 hold 0x7f030000 to
     * 0x7f03000c without a gap. 0x7f03000d is not among its ids (idSetR3 holds it), so slot 15 is
     * 0x7f03000e. An inserted id must go at its sorted position, which renumbers every later slot
     * and every constant pointing past it.
     */
    public static final int[] idSetB =   new int[]{       0x01010057,
                                                            0x010100ae,
                                                            0x7f030000,
                                                            0x7f030001,
                                                            0x7f030002,
                                                            0x7f030003,
                                                            0x7f030004,
                                                            0x7f030005,
                                                            0x7f030006,
                                                            0x7f030007,
                                                            0x7f030008,
                                                            0x7f030009,
                                                            0x7f03000a,
                                                            0x7f03000b,
                                                            0x7f03000c,
                                                            0x7f03000e,
                                                            0x7f03000f,
                                                            0x7f030010,
                                                            0x7f030011,
                                                            0x7f030012,
                                                            0x7f030013,
                                                            0x7f030014,
                                                            0x7f030015,
                                                            0x7f030016,
                                                            0x7f030017,
                                                            0x7f030018,
                                                            0x7f030019,
                                                            0x7f03001a,
                                                            0x7f03001b,
                                                            0x7f03001c,
                                                            0x7f03001d,
                                                            0x7f03001e,
                                                            0x7f030024,
                                                            0x7f030028,
                                                            0x7f030029,
                                                            0x7f03002a,
                                                            0x7f03002b,
                                                            0x7f030039,
                                                            0x7f03005e,
                                                            0x7f03006f,
                                                            0x7f030070,
                                                            0x7f030071,
                                                            0x7f030072,
                                                            0x7f030073,
                                                            0x7f030079,
                                                            0x7f03007a,
                                                            0x7f030086,
                                                            0x7f03008d,
                                                            0x7f0300cc,
                                                            0x7f0300cd,
                                                            0x7f0300ce,
                                                            0x7f0300cf,
                                                            0x7f0300d0,
                                                            0x7f0300d1,
                                                            0x7f0300d2,
                                                            0x7f0300d9,
                                                            0x7f0300da,
                                                            0x7f0300e1,
                                                            0x7f030103,
                                                            0x7f03012d,
                                                            0x7f03012e,
                                                            0x7f03012f,
                                                            0x7f030132,
                                                            0x7f030134,
                                                            0x7f030144,
                                                            0x7f030145,
                                                            0x7f030147,
                                                            0x7f030148,
                                                            0x7f030149,
                                                            0x7f0301a8,
                                                            0x7f0301b7,
                                                            0x7f030224,
                                                            0x7f030225,
                                                            0x7f030226,
                                                            0x7f030227,
                                                            0x7f03022a,
                                                            0x7f03022b,
                                                            0x7f03022c,
                                                            0x7f03022d,
                                                            0x7f03022e,
                                                            0x7f03022f,
                                                            0x7f030230,
                                                            0x7f030231,
                                                            0x7f030232,
                                                            0x7f030281,
                                                            0x7f030282,
                                                            0x7f030283,
                                                            0x7f030296,
                                                            0x7f030298,
                                                            0x7f0302a3,
                                                            0x7f0302a5,
                                                            0x7f0302a6,
                                                            0x7f0302a7,
                                                            0x7f0302b8,
                                                            0x7f0302b9,
                                                            0x7f0302ba,
                                                            0x7f0302bb,
                                                            0x7f0302d7,
                                                            0x7f0302d8,
                                                            0x7f0302fa,
                                                            0x7f030325,
                                                            0x7f030327,
                                                            0x7f030328,
                                                            0x7f030329,
                                                            0x7f03032b,
                                                            0x7f03032c,
                                                            0x7f03032d,
                                                            0x7f03032e,
                                                            0x7f030331,
                                                            0x7f030332,
                                                            0x7f030356,
                                                            0x7f030357,
                                                            0x7f030358,
                                                            0x7f030359,
                                                            0x7f030376,
                                                            0x7f03037f,
                                                            0x7f030380,
                                                            0x7f030381,
                                                            0x7f030382,
                                                            0x7f030383,
                                                            0x7f030384,
                                                            0x7f030385,
                                                            0x7f030386,
                                                            0x7f030387,
                                                            0x7f030388,
                                                            };

    /**
     * Seven ids, all starting 0x7f03, at slots 0 to 6; the last is 0x7f030375.
     */
    public static final int[] idSetC =   new int[]{       0x7f030041,
                                                            0x7f03004b,
                                                            0x7f03004d,
                                                            0x7f0301aa,
                                                            0x7f03024c,
                                                            0x7f03026e,
                                                            0x7f030375,
                                                            };

    /**
     * Eleven ids. Slots 8 to 10 (0x7f03027a, 0x7f03027c, 0x7f03027d) are exactly the contents of
     * idSetC2, so the same id is slot 8 here and slot 0 there.
     */
    public static final int[] idSetK =   new int[]{       0x7f030049,
                                                            0x7f03014a,
                                                            0x7f030168,
                                                            0x7f030169,
                                                            0x7f03016a,
                                                            0x7f03016b,
                                                            0x7f03016c,
                                                            0x7f0301a3,
                                                            0x7f03027a,
                                                            0x7f03027c,
                                                            0x7f03027d,
                                                            };

    /**
     * Twelve ids. Like idSetK, it opens with 0x7f030049 and 0x7f03014a at slots 0 and 1; its last,
     * 0x7f030253, is at slot 11.
     */
    public static final int[] idSetL =   new int[]{       0x7f030049,
                                                            0x7f03014a,
                                                            0x7f0301c0,
                                                            0x7f0301c3,
                                                            0x7f0301c5,
                                                            0x7f0301c6,
                                                            0x7f0301c9,
                                                            0x7f0301d5,
                                                            0x7f0301d6,
                                                            0x7f0301d7,
                                                            0x7f0301dc,
                                                            0x7f030253,
                                                            };

    /**
     * Thirteen ids. Its last two, 0x7f0302c0 and 0x7f0302c3 at slots 11 and 12, form the whole of
     * idSetG3.
     */
    public static final int[] idSetY =   new int[]{       0x01010440,
                                                            0x7f030049,
                                                            0x7f030054,
                                                            0x7f030055,
                                                            0x7f030056,
                                                            0x7f030057,
                                                            0x7f030058,
                                                            0x7f03005a,
                                                            0x7f03005b,
                                                            0x7f03005c,
                                                            0x7f030197,
                                                            0x7f0302c0,
                                                            0x7f0302c3,
                                                            };

    /**
     * One id, so only slot 0x00 is readable.
     */
    public static final int[] idSetLowerL0 =   new int[]  {    0x7f03002c
                                                            };

    /**
     * Thirteen ids: two starting 0x0101 at slots 0 and 1, then eleven starting 0x7f03. The last
     * five are the consecutive run 0x7f0300fc to 0x7f030100 at slots 8 to 12.
     */
    public static final int[] idSetLowerM0 =   new int[]{      0x0101013f,
                                                            0x01010140,
                                                            0x7f03007d,
                                                            0x7f03007e,
                                                            0x7f03007f,
                                                            0x7f030081,
                                                            0x7f030082,
                                                            0x7f030083,
                                                            0x7f0300fc,
                                                            0x7f0300fd,
                                                            0x7f0300fe,
                                                            0x7f0300ff,
                                                            0x7f030100,
                                                            };

    /**
     * 41 ids at slots 0 to 40. The six starting 0x0101 come first; the 0x7f03 values follow from
     * slot 6 (0x7f030089) to slot 40 (0x7f030337). It is the only array with exactly 41 entries,
     * the minimum for slot 0x28.
     */
    public static final int[] idSetLowerN0 =   new int[]{      0x01010034,
                                                            0x01010098,
                                                            0x010100ab,
                                                            0x0101011f,
                                                            0x0101014f,
                                                            0x010101e5,
                                                            0x7f030089,
                                                            0x7f03008a,
                                                            0x7f03008b,
                                                            0x7f03008c,
                                                            0x7f03008e,
                                                            0x7f03008f,
                                                            0x7f030090,
                                                            0x7f030092,
                                                            0x7f030093,
                                                            0x7f030094,
                                                            0x7f030095,
                                                            0x7f030096,
                                                            0x7f030097,
                                                            0x7f030098,
                                                            0x7f03009d,
                                                            0x7f03009e,
                                                            0x7f03009f,
                                                            0x7f0300a1,
                                                            0x7f0300bf,
                                                            0x7f0300c0,
                                                            0x7f0300c1,
                                                            0x7f0300c2,
                                                            0x7f0300c3,
                                                            0x7f0300c4,
                                                            0x7f0300c5,
                                                            0x7f030155,
                                                            0x7f0301a1,
                                                            0x7f0301ad,
                                                            0x7f0301b1,
                                                            0x7f0302ae,
                                                            0x7f0302c0,
                                                            0x7f0302c3,
                                                            0x7f0302c7,
                                                            0x7f030333,
                                                            0x7f030337,
                                                            };

    /**
     * Seven ids. The consecutive 0x7f030099 to 0x7f03009b sit at slots 1 to 3, between 0x7f030088
     * and 0x7f0302bf.
     */
    public static final int[] idSetC1 =   new int[]{      0x7f030088,
                                                            0x7f030099,
                                                            0x7f03009a,
                                                            0x7f03009b,
                                                            0x7f0302bf,
                                                            0x7f0302cd,
                                                            0x7f0302ce,
                                                            };

    /**
     * Seventeen ids at slots 0 to 16. Slots 3 to 9 hold the consecutive run 0x7f03015f to
     * 0x7f030165, so slot n there is 0x7f03015c + n; slot 5 is 0x7f030161.
     */
    public static final int[] idSetK1 =   new int[]{      0x7f0300c9,
                                                            0x7f0300ca,
                                                            0x7f030101,
                                                            0x7f03015f,
                                                            0x7f030160,
                                                            0x7f030161,
                                                            0x7f030162,
                                                            0x7f030163,
                                                            0x7f030164,
                                                            0x7f030165,
                                                            0x7f03024f,
                                                            0x7f0302b3,
                                                            0x7f0302b5,
                                                            0x7f0302eb,
                                                            0x7f03034a,
                                                            0x7f03034b,
                                                            0x7f030355,
                                                            };

    /**
     * Two consecutive ids, 0x7f0301e5 and 0x7f0301e6.
     */
    public static final int[] idSetC1Upper =   new int[]{ 0x7f0301e5,
                                                            0x7f0301e6 };

    /**
     * Three ids. 0x010101a5 at slot 0 is also slot 0 of idSetB2.
     */
    public static final int[] idSetF1 =   new int[]{      0x010101a5,
                                                            0x0101031f,
                                                            0x7f03002d,
                                                            };

    /**
     * Four ids: 0x01010107, then 0x7f030074, 0x7f03007b and 0x7f03007c.
     */
    public static final int[] idSetG1 =   new int[]{     0x01010107,
                                                            0x7f030074,
                                                            0x7f03007b,
                                                            0x7f03007c,
                                                            };

    /**
     * Two ids, 0x7f0301d9 at slot 0 and 0x7f0302e9 at slot 1.
     */
    public static final int[] idSetH1 =   new int[]{        0x7f0301d9,
                                                            0x7f0302e9,
                                                            };

    /**
     * Seven ids. 0x010100b3 at slot 0 is also idSetLowerB's only id; the consecutive 0x7f0301e2 to
     * 0x7f0301e4 sit at slots 1 to 3.
     */
    public static final int[] idSetI1 =   new int[]{        0x010100b3,
                                                            0x7f0301e2,
                                                            0x7f0301e3,
                                                            0x7f0301e4,
                                                            0x7f030211,
                                                            0x7f03021a,
                                                            0x7f03021b,
                                                            };

    /**
     * Eight ids, all starting 0x7f03, from 0x7f030035 at slot 0 to 0x7f03033a at slot 7.
     */
    public static final int[] idSetJ1 =   new int[]{        0x7f030035,
                                                            0x7f030036,
                                                            0x7f03004e,
                                                            0x7f0300cb,
                                                            0x7f03013e,
                                                            0x7f030196,
                                                            0x7f0302d6,
                                                            0x7f03033a,
                                                            };

    /**
     * Five ids. 0x7f03014a at slot 0 is shared with many other arrays here, each at its own slot.
     */
    public static final int[] idSetK1Upper =    new int[]{    0x7f03014a,
                                                                0x7f030166,
                                                                0x7f0301a1,
                                                                0x7f0302c7,
                                                                0x7f0302cb,
                                                                };

    /**
     * Two consecutive ids. Its first, 0x7f030052, is the only id of idSetP1.
     */
    public static final int[] idSetL1 =    new int[]{           0x7f030052,
                                                                0x7f030053,
                                                                };

    /**
     * Seventeen ids at slots 0 to 16. 0x0101000e comes first as the smallest value, and 0x7f030372
     * is last at slot 16.
     */
    public static final int[] idSetO1 =   new int[]  {            0x0101000e,
                                                                0x7f030049,
                                                                0x7f03004a,
                                                                0x7f03005d,
                                                                0x7f03014a,
                                                                0x7f030155,
                                                                0x7f03016d,
                                                                0x7f03016e,
                                                                0x7f0301a1,
                                                                0x7f0301ab,
                                                                0x7f03024e,
                                                                0x7f03029d,
                                                                0x7f0302ae,
                                                                0x7f0302c0,
                                                                0x7f0302c3,
                                                                0x7f0302c7,
                                                                0x7f030372,
                                                                };

    /**
     * One id, 0x7f030052, which is also slot 0 of idSetL1.
     */
    public static final int[] idSetP1 =   new int[]{              0x7f030052,
                                                                };

   /**
    * Two ids, 0x7f0301d1 and 0x7f030223.
    */
   public static final int[] idSetR1 =   new int[]{              0x7f0301d1,
                                                                0x7f030223,
                                                                };

    /**
     * Six consecutive ids, so slot n holds 0x7f03018b + n for n from 0 to 5; for example, slot 3
     * is 0x7f03018e.
     */
    public static final int[] idSetU1 =   new int[]{            0x7f03018b,
                                                                0x7f03018c,
                                                                0x7f03018d,
                                                                0x7f03018e,
                                                                0x7f03018f,
                                                                0x7f030190,
                                                                };

   /**
    * Ten ids: five starting 0x0101 at slots 0 to 4, then five starting 0x7f03 at slots 5 to 9.
    * 0x7f030192 at slot 7 also appears in idSetA and idSetC5.
    */
   public static final int[] idSetV1 =   new int[]{            0x01010532,
                                                                0x01010533,
                                                                0x0101053f,
                                                                0x0101056f,
                                                                0x01010570,
                                                                0x7f030189,
                                                                0x7f030191,
                                                                0x7f030192,
                                                                0x7f030193,
                                                                0x7f03036f,
                                                                };

    /**
     * Three ids in ascending order: 0x01010109, 0x01010200, then 0x7f030194.
     */
    public static final int[] idSetW1 =   new int[]{            0x01010109,
                                                                0x01010200,
                                                                0x7f030194,
                                                                };

    /**
     * Twelve ids, all starting 0x0101. The last four, 0x01010510 to 0x01010513, are consecutive at
     * slots 8 to 11.
     */
    public static final int[] idSetA2 =   new int[]{            0x0101019d,
                                                                0x0101019e,
                                                                0x010101a1,
                                                                0x010101a2,
                                                                0x010101a3,
                                                                0x010101a4,
                                                                0x01010201,
                                                                0x0101020b,
                                                                0x01010510,
                                                                0x01010511,
                                                                0x01010512,
                                                                0x01010513,
                                                            };

    /**
     * Two ids, 0x010101a5 and 0x01010514.
     */
    public static final int[] idSetB2 =   new int[]{            0x010101a5,
                                                                0x01010514,
                                                                };


    /**
     * Three ids, the same values idSetK holds at slots 8 to 10.
     */
    public static final int[] idSetC2 =   new int[]{            0x7f03027a,
                                                                0x7f03027c,
                                                                0x7f03027d,
                                                                };

    /**
     * Nine ids: five starting 0x0101, including the consecutive 0x01010126 to 0x01010128 at slots
     * 2 to 4, then four starting 0x7f03.
     */
    public static final int[] idSetD2 =   new int[]{            0x010100af,
                                                                0x010100c4,
                                                                0x01010126,
                                                                0x01010127,
                                                                0x01010128,
                                                                0x7f030131,
                                                                0x7f030133,
                                                                0x7f030252,
                                                                0x7f0302c6,
                                                                };

    /**
     * Four ids, all starting 0x0101. 0x010100b3 at slot 0 matches the only id of idSetLowerB.
     */
    public static final int[] idSetLowerE2 =   new int[]{          0x010100b3,
                                                                0x010100f4,
                                                                0x010100f5,
                                                                0x01010181,
                                                                };


    /**
     * Two consecutive ids, 0x010102ac and 0x010102ad.
     */
    public static final int[] idSetLowerF2 =   new int[]{          0x010102ac,
                                                                0x010102ad,
                                                                };

    /**
     * Four consecutive ids, so slot n holds 0x7f030042 + n; slot 3 is 0x7f030045.
     */
    public static final int[] idSetG2 =   new int[]  {        0x7f030042,
                                                                0x7f030043,
                                                                0x7f030044,
                                                                0x7f030045,
                                                                };

    /**
     * Five consecutive ids, 0x7f030235 to 0x7f030239, so slot n holds 0x7f030235 + n.
     */
    public static final int[] idSetH2 =   new int[]  {         0x7f030235,
                                                                0x7f030236,
                                                                0x7f030237,
                                                                0x7f030238,
                                                                0x7f030239,
                                                            };


    /**
     * One id, 0x01010220, which also sits at slot 2 of idSetY3.
     */
    public static final int[] idSetI2 =   new int[]{       0x01010220,
                                                            };

    /**
     * 21 ids at slots 0 to 20. Slots 1 to 4 hold 0x010101b7 to 0x010101ba, the same run that opens
     * idSetO2. Slots 17 to 20 equal the whole of idSetK4, and slot 8 holds 0x7f03010a.
     */
    public static final int[] idSetK2 =   new int[]{       0x010100d4,
                                                            0x010101b7,
                                                            0x010101b8,
                                                            0x010101b9,
                                                            0x010101ba,
                                                            0x010101e5,
                                                            0x7f030049,
                                                            0x7f03004a,
                                                            0x7f03010a,
                                                            0x7f03014a,
                                                            0x7f0301ac,
                                                            0x7f0301ae,
                                                            0x7f0301af,
                                                            0x7f0301b0,
                                                            0x7f0301b2,
                                                            0x7f0301b3,
                                                            0x7f0302ae,
                                                            0x7f0302c0,
                                                            0x7f0302c3,
                                                            0x7f0302ec,
                                                            0x7f0302ed,
                                                            };

    /**
     * Three ids: 0x7f030087, 0x7f0302bf and 0x7f0302ce.
     */
    public static final int[] idSetE2 =   new int[]{         0x7f030087,
                                                                0x7f0302bf,
                                                                0x7f0302ce,
                                                                };

    /**
     * Nine ids. 0x0101020d comes first, and the last three, 0x7f030389 to 0x7f03038b, are
     * consecutive; 0x7f03038b is the largest value in any array here.
     */
    public static final int[] idSetF2 =   new int[]{         0x0101020d,
                                                                0x7f030122,
                                                                0x7f030123,
                                                                0x7f030124,
                                                                0x7f030125,
                                                                0x7f0302a4,
                                                                0x7f030389,
                                                                0x7f03038a,
                                                                0x7f03038b,
                                                            };

    /**
     * Ten ids. Its first four, 0x010101b7 to 0x010101ba, also fill slots 1 to 4 of idSetK2.
     */
    public static final int[] idSetO2 =   new int[]{           0x010101b7,
                                                                0x010101b8,
                                                                0x010101b9,
                                                                0x010101ba,
                                                                0x7f0301c1,
                                                                0x7f0301ca,
                                                                0x7f0301cb,
                                                                0x7f0301d2,
                                                                0x7f0301d3,
                                                                0x7f0301d7,
                                                                };

    /**
     * Ten ids: 0x010101e5 first, then nine starting 0x7f03. This includes 0x7f0302e6, which lies
     * between values that idSetLowerT holds.
     */
    public static final int[] idSetZ2 =   new int[]{          0x010101e5,
                                                                0x7f030080,
                                                                0x7f030089,
                                                                0x7f03008b,
                                                                0x7f0302ae,
                                                                0x7f0302c0,
                                                                0x7f0302c3,
                                                                0x7f0302e6,
                                                                0x7f0302ec,
                                                                0x7f0302ed,
                                                                };

    /**
     * Two ids, with the same values and order as idSetD3 but held in a separate array object.
     */
    public static final int[] idSetA3 =   new int[]{           0x7f03007b,
                                                                0x7f030373,
                                                                };

   /**
    * Same two ids as idSetA3. Its slot 1, 0x7f030373, is also the only id of idSetA4.
    */
   public static final int[] idSetD3 =   new int[]{            0x7f03007b,
                                                                0x7f030373,
                                                                };

    /**
     * Two ids, 0x7f0302c0 and 0x7f0302c3, which also close idSetY and appear in several other
     * arrays.
     */
    public static final int[] idSetG3 =   new int[]{            0x7f0302c0,
                                                                0x7f0302c3,
                                                                };

    /**
     * Two ids. idSetM3 holds the same two after an extra first entry.
     */
    public static final int[] idSetJ3 =   new int[]  {          0x0101057f,
                                                                0x7f030222,
                                                                };

    /**
     * Three ids: idSetJ3's two with 0x01010034 in front. Every shared id therefore shifts one
     * slot: 0x7f030222 is slot 1 in idSetJ3 and slot 2 here.
     */
    public static final int[] idSetM3 =   new int[]  {          0x01010034,
                                                               0x0101057f,
                                                                0x7f030222,
                                                                };

    /**
     * Six ids, all starting 0x0101. 0x010101de and 0x010101df at slots 3 and 4 also appear in
     * idSetR3.
     */
    public static final int[] idSetQ3 =   new int[]   {          0x0101000e,
                                                                0x010100d0,
                                                                0x01010194,
                                                                0x010101de,
                                                                0x010101df,
                                                                0x010101e0,
                                                                };

    /**
     * 23 ids at slots 0 to 22: thirteen starting 0x0101 come first, from 0x01010002, then ten
     * starting 0x7f03, ending with 0x7f03035b at slot 22.
     */
    public static final int[] idSetR3 =   new int[]{           0x01010002,
                                                                0x0101000e,
                                                                0x010100d0,
                                                                0x01010106,
                                                                0x01010194,
                                                                0x010101de,
                                                                0x010101df,
                                                                0x010101e1,
                                                                0x010101e2,
                                                                0x010101e3,
                                                                0x010101e4,
                                                                0x010101e5,
                                                                0x0101026f,
                                                                0x7f03000d,
                                                                0x7f03001f,
                                                                0x7f030021,
                                                                0x7f03002e,
                                                                0x7f0300f5,
                                                                0x7f0301b2,
                                                                0x7f0301b3,
                                                                0x7f030270,
                                                                0x7f0302c5,
                                                                0x7f03035b,
                                                                };
    /**
     * Nine ids: seven starting 0x0101 (six of them the consecutive 0x0101012c to 0x01010131, at
     * slots 1 to 6), then 0x7f03029c and 0x7f0302ee.
     */
    public static final int[] idSetS3 =   new int[]{           0x010100ae,
                                                                0x0101012c,
                                                                0x0101012d,
                                                                0x0101012e,
                                                                0x0101012f,
                                                                0x01010130,
                                                                0x01010131,
                                                                0x7f03029c,
                                                                0x7f0302ee,
                                                            };
    /**
     * 21 ids at slots 0 to 20: three starting 0x0101, then eighteen starting 0x7f03. Slots 11 to
     * 17 hold the consecutive 0x7f0301ca to 0x7f0301d0.
     */
    public static final int[] idSetT3 =   new int[]   {           0x010100d4,
                                                                0x010100dd,
                                                                0x0101011f,
                                                                0x7f03014a,
                                                                0x7f03019b,
                                                                0x7f0301c0,
                                                                0x7f0301c2,
                                                                0x7f0301c4,
                                                                0x7f0301c5,
                                                                0x7f0301c6,
                                                                0x7f0301c7,
                                                                0x7f0301ca,
                                                                0x7f0301cb,
                                                                0x7f0301cc,
                                                                0x7f0301cd,
                                                                0x7f0301ce,
                                                                0x7f0301cf,
                                                                0x7f0301d0,
                                                                0x7f0301d4,
                                                                0x7f0301d7,
                                                                0x7f030253,
                                                            };

    /**
     * Three ids: 0x01010176, 0x010102c9 and 0x7f030277.
     */
    public static final int[] idSetP3 =   new int[]  {          0x01010176,
                                                                 0x010102c9,
                                                                0x7f030277,
                                                                };

    /**
     * One id, so only slot 0x00 is readable.
     */
    public static final int[] idSetQ3Upper =    new int[]{         0x7f0302e3,
                                                                };

    /**
     * One id, 0x7f030374.
     */
    public static final int[] idSetR3Upper =    new int[]{         0x7f030374,
                                                                };

    /**
     * Two ids, 0x7f030279 and 0x7f03027f.
     */
    public static final int[] idSetS3Upper =    new int[]{         0x7f030279,
                                                                0x7f03027f,
                                                                };

    /**
     * Twelve ids. Slot 0, 0x010100c4, is also the only id of idSetJ6. Slots 3 to 7 hold the
     * consecutive 0x7f03016f to 0x7f030173.
     */
    public static final int[] idSetT3Upper =    new int[]{         0x010100c4,
                                                                0x010100eb,
                                                                0x010100f1,
                                                                0x7f03016f,
                                                                0x7f030170,
                                                                0x7f030171,
                                                                0x7f030172,
                                                                0x7f030173,
                                                                0x7f0301e1,
                                                                0x7f0302ad,
                                                                0x7f0302d5,
                                                                0x7f0302dc,
                                                                };

    /**
     * One id, 0x7f0301bd.
     */
    public static final int[] idSetU3 =   new int[]  {        0x7f0301bd,
                                                                };

    /**
     * One id, 0x7f030059.
     */
    public static final int[] idSetW3 =   new int[]   {         0x7f030059,
                                                                };

    /**
     * Seventeen ids: four starting 0x0101 at slots 0 to 3, then thirteen starting 0x7f03, ending
     * with 0x7f030378 at slot 16.
     */
    public static final int[] idSetY3 =   new int[]   {         0x010100da,
                                                                0x0101011f,
                                                                0x01010220,
                                                                0x01010264,
                                                                0x7f0300bf,
                                                                0x7f0300ee,
                                                                0x7f030127,
                                                                0x7f030198,
                                                                0x7f0301b4,
                                                                0x7f0301de,
                                                                0x7f0302a0,
                                                                0x7f0302a1,
                                                                0x7f0302b6,
                                                                0x7f0302b7,
                                                                0x7f0302ef,
                                                                0x7f0302f7,
                                                                0x7f030378,
                                                                };

   /**
    * Ten ids. 0x7f030105 to 0x7f030109 fill slots 0 to 4 and 0x7f03010b to 0x7f03010f fill slots 5
    * to 9. 0x7f03010a is not among them (it is in idSetK2), so slot n is 0x7f030105 + n only for n
    * below 5.
    */
   public static final int[] idSetZ3 =   new int[]{            0x7f030105,
                                                                0x7f030106,
                                                                0x7f030107,
                                                                0x7f030108,
                                                                0x7f030109,
                                                                0x7f03010b,
                                                                0x7f03010c,
                                                                0x7f03010d,
                                                                0x7f03010e,
                                                                0x7f03010f,
                                                            };

    /**
     * Four ids, identical in value and order to slots 17 to 20 of idSetK2.
     */
    public static final int[] idSetK4 =   new int[]{          0x7f0302c0,
                                                                0x7f0302c3,
                                                                0x7f0302ec,
                                                                0x7f0302ed,
                                                            };

    /**
     * Nineteen ids: five starting 0x0101 at slots 0 to 4, then fourteen starting 0x7f03. The last
     * four, 0x7f030360 to 0x7f030363, are consecutive at slots 15 to 18.
     */
    public static final int[] idSetL4 =   new int[]  {          0x0101000e,
                                                                0x01010024,
                                                                0x01010146,
                                                                0x010102de,
                                                                0x010102df,
                                                                0x7f030199,
                                                                0x7f03019a,
                                                                0x7f0301da,
                                                                0x7f0301db,
                                                                0x7f03033b,
                                                                0x7f03033c,
                                                                0x7f03033d,
                                                                0x7f030341,
                                                                0x7f030342,
                                                                0x7f030343,
                                                                0x7f030360,
                                                                0x7f030361,
                                                                0x7f030362,
                                                                0x7f030363,
                                                            };

    /**
     * Three consecutive ids, 0x7f0302d1 to 0x7f0302d3.
     */
    public static final int[] idSetM4 =  new int[]{      0x7f0302d1,
                                                            0x7f0302d2,
                                                            0x7f0302d3,
                                                        };

    /**
     * Eight ids. 0x0101011f comes first, followed by seven 0x7f03 values from 0x7f030020 to
     * 0x7f03024a.
     */
    public static final int[] idSetN4 =   new int[]{       0x0101011f,
                                                            0x7f030020,
                                                            0x7f030031,
                                                            0x7f030046,
                                                            0x7f030049,
                                                            0x7f03004a,
                                                            0x7f03014a,
                                                            0x7f03024a,
                                                            };

    /**
     * Five ids: four starting 0x0101, then 0x7f030297, which idSetLowerA and idSetF6 also hold.
     */
    public static final int[] idSetW4 =   new int[]   {        0x010100b2,
                                                                0x01010176,
                                                                0x0101017b,
                                                                0x01010262,
                                                                0x7f030297,
                                                                };
    /**
     * Six ids with the same values and order as idSetLowerH, held in a separate array object.
     */
    public static final int[] idSetX4 =   new int[]  {        0x0101011c,
                                                                0x01010194,
                                                                0x01010195,
                                                                0x01010196,
                                                                0x0101030c,
                                                                0x0101030d,
                                                                };

    /**
     * One id, 0x01010199, which also opens idSetLowerJ.
     */
    public static final int[] idSetY4 =   new int[]{          0x01010199,
                                                                };

    /**
     * Fourteen ids: three starting 0x0101 at slots 0 to 2, then eleven starting 0x7f03, ending
     * with 0x7f030365 at slot 13.
     */
    public static final int[] idSetZ4 =   new int[]{            0x01010124,
                                                                0x01010125,
                                                                0x01010142,
                                                                0x7f0302c9,
                                                                0x7f0302d9,
                                                                0x7f0302f8,
                                                                0x7f0302f9,
                                                                0x7f0302fb,
                                                                0x7f03033e,
                                                                0x7f03033f,
                                                                0x7f030340,
                                                                0x7f03035f,
                                                                0x7f030364,
                                                                0x7f030365,
                                                            };

    /**
     * One id, 0x7f030373, which also appears as slot 1 of idSetA3 and idSetD3.
     */
    public static final int[] idSetA4 =   new int[]  {         0x7f030373,
                                                                 };

    /**
     * Three ids, all starting 0x0101: 0x01010002, 0x010100f2 and 0x0101014f.
     */
    public static final int[] idSetB4 =   new int[]    {       0x01010002,
                                                                0x010100f2,
                                                                0x0101014f,
                                                            };

    /**
     * 25 ids at slots 0 to 24. Slots 0 to 21 run consecutively, so slot n is 0x7f0302fc + n there
     * (slot 21 is 0x7f030311). 0x7f030312 is not among them, so slot 22 is 0x7f030313 rather than
     * 0x7f030312.
     */
    public static final int[] idSetC4 =   new int[]  {       0x7f0302fc,
                                                                0x7f0302fd,
                                                                0x7f0302fe,
                                                                0x7f0302ff,
                                                                0x7f030300,
                                                                0x7f030301,
                                                                0x7f030302,
                                                                0x7f030303,
                                                                0x7f030304,
                                                                0x7f030305,
                                                                0x7f030306,
                                                                0x7f030307,
                                                                0x7f030308,
                                                                0x7f030309,
                                                                0x7f03030a,
                                                                0x7f03030b,
                                                                0x7f03030c,
                                                                0x7f03030d,
                                                                0x7f03030e,
                                                                0x7f03030f,
                                                                0x7f030310,
                                                                0x7f030311,
                                                                0x7f030313,
                                                                0x7f030314,
                                                                0x7f030315,
                                                                };

    /**
     * Sixteen ids: twelve starting 0x0101, then 0x7f03018a, 0x7f030192, 0x7f03031a and 0x7f030336,
     * which idSetA holds at its slots 15, 16, 19 and 20.
     */
    public static final int[] idSetC5 =   new int[]{       0x01010095,
                                                                0x01010096,
                                                                0x01010097,
                                                                0x01010098,
                                                                0x0101009a,
                                                                0x0101009b,
                                                                0x01010161,
                                                                0x01010162,
                                                                0x01010163,
                                                                0x01010164,
                                                                0x010103ac,
                                                                0x01010585,
                                                                0x7f03018a,
                                                                0x7f030192,
                                                                0x7f03031a,
                                                                0x7f030336,
                                                               };

    /**
     * One id, 0x7f030334.
     */
    public static final int[] idSetQ5 =   new int[]  {        0x7f030334,
                                                              };

    /**
     * 62 ids at slots 0 to 61, the only array long enough for indexA6 (0x3D) besides idSetB. Three
     * ids starting 0x0101 come first, and slot 3 begins the consecutive 0x7f030063 to 0x7f03006d
     * at slots 3 to 13.
     */
    public static final int[] idSetS5 =   new int[]   {       0x0101000e,
                                                                0x0101009a,
                                                                0x01010150,
                                                                0x7f030063,
                                                                0x7f030064,
                                                                0x7f030065,
                                                                0x7f030066,
                                                                0x7f030067,
                                                                0x7f030068,
                                                                0x7f030069,
                                                                0x7f03006a,
                                                                0x7f03006b,
                                                                0x7f03006c,
                                                                0x7f03006d,
                                                                0x7f030110,
                                                                0x7f030111,
                                                                0x7f030112,
                                                                0x7f030113,
                                                                0x7f030114,
                                                                0x7f030115,
                                                                0x7f03014d,
                                                                0x7f03014e,
                                                                0x7f03014f,
                                                                0x7f030150,
                                                                0x7f030151,
                                                                0x7f030152,
                                                                0x7f030156,
                                                                0x7f030157,
                                                                0x7f030158,
                                                                0x7f030159,
                                                                0x7f03015a,
                                                                0x7f03015b,
                                                                0x7f03015c,
                                                                0x7f03019d,
                                                                0x7f03019e,
                                                                0x7f03019f,
                                                                0x7f0301a0,
                                                                0x7f0301a4,
                                                                0x7f0301a5,
                                                                0x7f0301a6,
                                                                0x7f0301a7,
                                                                0x7f030284,
                                                                0x7f030285,
                                                                0x7f030286,
                                                                0x7f030287,
                                                                0x7f030288,
                                                                0x7f030291,
                                                                0x7f030292,
                                                                0x7f030293,
                                                                0x7f030299,
                                                                0x7f03029a,
                                                                0x7f03029b,
                                                                0x7f0302c0,
                                                                0x7f0302c3,
                                                                0x7f0302de,
                                                                0x7f0302df,
                                                                0x7f0302e0,
                                                                0x7f0302e1,
                                                                0x7f0302e2,
                                                                0x7f0302f4,
                                                                0x7f0302f5,
                                                                0x7f0302f6,
                                                            };

    /**
     * Three ids: 0x01010034, then the consecutive 0x7f030153 and 0x7f030154.
     */
    public static final int[] idSetB6 =   new int[]  {        0x01010034,
                                                              0x7f030153,
                                                              0x7f030154,
                                                                };
    /**
     * 30 ids at slots 0 to 29. Slots 5 to 10 hold 0x7f0300f6 to 0x7f0300fb, and slots 22 to 29
     * hold the consecutive 0x7f03034c to 0x7f030353. That puts its last id at slot 29, the value
     * of indexR0.
     */
    public static final int[] idSetF6 =   new int[]   {       0x010100af,
                                                                0x01010140,
                                                                0x7f030075,
                                                                0x7f0300c7,
                                                                0x7f0300c8,
                                                                0x7f0300f6,
                                                                0x7f0300f7,
                                                                0x7f0300f8,
                                                                0x7f0300f9,
                                                                0x7f0300fa,
                                                                0x7f0300fb,
                                                                0x7f030233,
                                                                0x7f030234,
                                                                0x7f03024b,
                                                                0x7f030253,
                                                                0x7f030269,
                                                                0x7f03026a,
                                                                0x7f030297,
                                                                0x7f0302f0,
                                                                0x7f0302f1,
                                                                0x7f0302f2,
                                                                0x7f03034a,
                                                                0x7f03034c,
                                                                0x7f03034d,
                                                                0x7f03034e,
                                                                0x7f03034f,
                                                                0x7f030350,
                                                                0x7f030351,
                                                                0x7f030352,
                                                                0x7f030353,
                                                            };

    /**
     * Seven ids: six starting 0x0101 at slots 0 to 5, then 0x7f030049 at slot 6.
     */
    public static final int[] idSetG6 =   new int[]   {      0x01010034,
                                                                0x010100d5,
                                                                0x010100f6,
                                                                0x0101013f,
                                                                0x01010140,
                                                                0x0101014f,
                                                                0x7f030049,
                                                            };

    /**
     * Five ids. 0x01010000 at slot 0 is the smallest value held in any array here.
     */
    public static final int[] idSetH6 =   new int[]   {      0x01010000,
                                                                0x010100da,
                                                                0x7f03027b,
                                                                0x7f03027e,
                                                                0x7f030338,
                                                             };

    /**
     * Three ids: 0x010100d4, then 0x7f030049 and 0x7f03004a, which also open idSetO1 and idSetN4
     * after their first entries.
     */
    public static final int[] idSetI6 =   new int[]  {       0x010100d4,
                                                              0x7f030049,
                                                              0x7f03004a,
                                                             };

    /**
     * One id, 0x010100c4, which is also slot 0 of idSetT3Upper and slot 1 of idSetD2.
     */
    public static final int[] idSetJ6 =   new int[]     {    0x010100c4,
                                                            };

    /**
     * Three ids, all starting 0x0101: 0x010100d0, then the consecutive 0x010100f2 and 0x010100f3.
     */
    public static final int[] idSetK6 =   new int[]  {       0x010100d0,
                                                              0x010100f2,
                                                              0x010100f3,
                                                            };


}
