/*
 * Holds one user's profile, location, signature and game score and rank as public fields, with a
 * toString for logging.
 */
package unnamed;

/**
 * 用户资料类
 * 功能：存储用户的基本信息、地理位置和游戏数据
 */
public final class UserProfile {

	public String openId = null;
	public String secret = null;

	// 用户基本信息
	public String name = "";
	public String province = "";
	public String city = "";
	/** 用户头像地址 */
	public String avatarUrl;

	/** 用户个人签名 */
	public String signature = "开心";
	private String gameName = "";

	/** 用户游戏得分 */
	public int score;
	/** 用户在游戏中的排名 */
	public int rank;

	public String gameFeint = "";

	/**
	 * The string includes achieve and online as the fixed values 0 and false, and it leaves out
	 * openId and secret.
	 */
	public final String toString() {
		return "User name " + name + " province " + province + "  city " + city + " profilePictureUrl  " + avatarUrl
				+ " sig " + signature + " gameName " + gameName + " achieve " + 0 + " score " + score + " rank " + rank
				+ " online " + false + "  gameFeint " + gameFeint;
	}
}
