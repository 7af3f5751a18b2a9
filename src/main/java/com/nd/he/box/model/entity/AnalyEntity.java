/*
 * Holds a hero code, an icon URL and two int figures, textData and total. setInfoUrl fills the
 * code and URL from the HeroTable found for a ChInfoEntity's lookface, while the two figures are
 * set directly.
 */
package com.nd.he.box.model.entity;

import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.utils.ResConverUtil;

public class AnalyEntity {
    private int heroCode;
    private int textData;
    private int total;
    private String url;

    /**
     * Does nothing when infoEntity is null or the lookup returns null, so heroCode and url keep
     * their earlier values, which are 0 and null by default.
     */
    public void setInfoUrl(ChInfoEntity infoEntity) {
        if (infoEntity != null) {
            HeroTable heroTable = ResConverUtil.getHeroTable(infoEntity.getLookface());
            if (heroTable != null) {
                setUrl(heroTable.getIcon());
                setHeroCode(heroTable.getCode());
            }
        }
    }

    public int getHeroCode() {
        return heroCode;
    }

    public void setHeroCode(int heroCode) {
        this.heroCode = heroCode;
    }

    public int getTextData() {
        return textData;
    }

    public void setTextData(int textData) {
        this.textData = textData;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
