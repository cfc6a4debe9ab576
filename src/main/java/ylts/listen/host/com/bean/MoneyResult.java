/*
 * Top-up page data: the price tiers as MoneyVO items, and the current user, whose money string
 * holds the balance.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.MoneyVO;

/**
 * 充值页：充值档位和用户信息
 */
public class MoneyResult {

    private List<MoneyVO> moneyList;
    private UserResult userInfo;

    public List<MoneyVO> getMoneyList() {
        return moneyList;
    }

    public UserResult getUserInfo() {
        return userInfo;
    }
}
