package com.nd.he.box.database;

import static org.junit.Assert.assertEquals;

import com.nd.he.box.database.table.CityTable;
import com.nd.he.box.database.table.HeroTable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The hero library and the city picker read the game database that ships as raw/heboxinfo: the
 * role filter keeps the heroes that have every chosen role (and match the keyword by name or short
 * name), and the city search matches a Chinese name or a pinyin fragment, sorted by pinyin.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {

    /**
     * DatabaseManager keeps one LiteOrm for the process, opened on this test's application; the
     * next test gets its own.
     */
    @After
    public void forgetDatabase() throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void roleFilterAndCitySearchReadTheShippedDatabase() throws Exception {
        DataBaseHelper.copyDatabase(RuntimeEnvironment.getApplication());

        assertEquals(names("铁甲卫士"), heroNames(HeroTable.getHeroListByCondition("", true, "坦克,控制")));
        assertEquals(names("铁甲卫士", "雷霆战将", "岩石巨人", "疾风剑客", "暗影刺客"),
                heroNames(HeroTable.getHeroListByCondition("", true, "近战")));
        assertEquals(names("暗影刺客"), heroNames(HeroTable.getHeroListByCondition("ayck", true, "近战")));
        assertEquals(names(), heroNames(HeroTable.getHeroListByCondition("hbfs", true, "近战")));
        assertEquals(names("寒冰法师"), heroNames(HeroTable.getHeroListByCondition("寒冰", false, "")));

        assertEquals(names("北京"), cityNames(CityTable.getSeachCities("%bei%")));
        assertEquals(names("福州", "广州", "杭州", "苏州", "郑州"), cityNames(CityTable.getSeachCities("%州%")));
        assertEquals(8, CityTable.getHotCities().size());
    }

    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    private static List<String> heroNames(List<HeroTable> heroes) {
        List<String> list = new ArrayList<>();
        for (HeroTable hero : heroes) {
            list.add(hero.getName());
        }
        return list;
    }

    private static List<String> cityNames(List<CityTable> cities) {
        List<String> list = new ArrayList<>();
        for (CityTable city : cities) {
            list.add(city.getName());
        }
        return list;
    }
}
