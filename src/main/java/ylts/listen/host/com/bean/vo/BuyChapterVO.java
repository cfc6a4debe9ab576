/*
 * One option in the purchase dialog. Unlike the response beans, every field has a setter, so
 * options are assembled in code by setting type and the texts. cardData and data carry the cards
 * or chapters an option uses and stay null unless set. price is kept as a string.
 */
package ylts.listen.host.com.bean.vo;

import java.util.List;
import ylts.listen.host.com.db.vo.DBChapter;

/**
 * 购买弹窗的一个选项：type为1整本，2本章，3后N章，4选择章节，5听书卡
 */
public class BuyChapterVO {

    /**
     * Picks which of the five option kinds this is. Nothing in this class checks that the value
     * lies between 1 and 5.
     */
    private int type;
    private String desc;
    private String priceDesc;
    private String price;
    private String nickname;
    private List<CardVO> cardData;
    private List<DBChapter> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<CardVO> getCardData() {
        return cardData;
    }

    public void setCardData(List<CardVO> cardData) {
        this.cardData = cardData;
    }

    public List<DBChapter> getData() {
        return data;
    }

    public void setData(List<DBChapter> data) {
        this.data = data;
    }
}
