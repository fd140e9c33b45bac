package com.example.junnan.smstowechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The database is the one that MyApplication opens at start-up. */
@RunWith(RobolectricTestRunner.class)
public class ZhuanfalishiDaoTest {
    private final ZhuanfalishiDao dao = new ZhuanfalishiDao();

    public static single_zhuanfalishi_Info entry(String id, String type, String number, String content) {
        single_zhuanfalishi_Info info = new single_zhuanfalishi_Info();
        info._id = id;
        info.type = type;
        info.number = number;
        info.name = "name" + id;
        info.content = content;
        return info;
    }

    @Test
    public void readsTheTwentyNewestNewestFirst() {
        for (int i = 1; i <= 25; i++) {
            assertTrue(dao.InsertLishiItem(entry(String.valueOf(i), Const.SMS, "1008" + i, "content" + i)));
        }
        ArrayList<single_zhuanfalishi_Info> rows = dao.getZhuanfaData();
        assertEquals(20, rows.size());
        single_zhuanfalishi_Info newest = rows.get(0);
        assertEquals("25 SMS 100825 name25 content25",
                newest._id + " " + newest.type + " " + newest.number + " " + newest.name + " " + newest.content);
        assertEquals("24", rows.get(1)._id);
        assertEquals("6", rows.get(19)._id);
    }

    @Test
    public void duplicateIsTheSameIdUnderTheSameType() {
        dao.InsertLishiItem(entry("7", Const.SMS, "10086", "x"));
        assertTrue(dao.ItemExists(entry("7", Const.SMS, null, null)));
        assertFalse(dao.ItemExists(entry("7", Const.CALL, null, null)));
    }

    @Test
    public void clearEmptiesTheTable() {
        dao.InsertLishiItem(entry("7", Const.SMS, "10086", "x"));
        assertTrue(dao.ClearZhuanfaData());
        assertTrue(dao.getZhuanfaData().isEmpty());
        assertFalse(dao.ItemExists(entry("7", Const.SMS, null, null)));
    }
}
