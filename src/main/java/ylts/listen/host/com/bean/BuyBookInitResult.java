/*
 * Data for opening bulk purchase: the host's listening cards, the host nickname, the whole-book
 * price kept as a string, and a UserResult whose money field holds the balance.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.CardVO;

/**
 * 批量购买初始化：听书卡、主播昵称、整本真实价格和用户信息
 */
public class BuyBookInitResult {

    private List<CardVO> cardData;
    private String nickname;
    private String realBookPrice;
    private UserResult userInfo;

    public List<CardVO> getCardData() {
        return cardData;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealBookPrice() {
        return realBookPrice;
    }

    public UserResult getUserInfo() {
        return userInfo;
    }
}
