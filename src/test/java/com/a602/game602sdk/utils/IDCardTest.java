/*
 * Checks IDCard's two validators with sample strings. Names pass only as Chinese characters, with
 * a middle dot allowed between parts but not at the end. ID numbers need 18 characters, a real
 * birth date and a matching check character, in either letter case.
 */
package com.a602.game602sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IDCardTest {

    @Test
    public void namesAreChineseWithMiddleDotsBetweenParts() {
        assertTrue(IDCard.checkName("张三"));
        assertTrue(IDCard.checkName("阿依古丽·买买提"));
        assertFalse(IDCard.checkName("张 三"));
        assertFalse(IDCard.checkName("张三·"));
        assertFalse(IDCard.checkName("Zhang"));
    }

    @Test
    public void idNumbersNeedARealBirthDateAndTheRightCheckCharacter() {
        assertTrue(IDCard.checkIdCardNo("11010519491231002X"));
        assertTrue(IDCard.checkIdCardNo("11010519491231002x"));
        assertTrue(IDCard.checkIdCardNo("440304199001011233"));
        assertFalse(IDCard.checkIdCardNo("440304199001011234"));
        assertFalse(IDCard.checkIdCardNo("44030419900101123"));
        // Digits 7 to 14 hold the birth date: 19900230 is not a real day, and 2990 is rejected as
        // a birth year.
        assertFalse(IDCard.checkIdCardNo("440304199002301232"));
        assertFalse(IDCard.checkIdCardNo("440304299001011231"));
    }
}
