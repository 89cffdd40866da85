// Stand-in for the project's sign-in service, written for this project (not the real server): it
// draws a captcha from random text, makes an OTP for a registered mobile, checks both and opens
// sessions. It prints each captcha text and OTP on its console, as an SMS gateway would deliver the
// OTP.
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.BaseDto;
import com.velroVex.PublicApp.Dto.CaptchaImageDto;
import com.velroVex.PublicApp.Dto.LoginDto;
import com.velroVex.PublicApp.Dto.LoginResponseDto;
import com.velroVex.PublicApp.Dto.PortalUserDto;
import com.velroVex.PublicApp.Dto.PortalUserResponseDto;
import com.velroVex.PublicApp.Dto.VersionUpgradeDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

import standin.StandInServer.Call;

final class SignInRoutes {

	/** Codes the sign-in screens branch on that have no ErrorCodeDescription text. */
	static final int WRONG_CAPTCHA = 41008, KNOWN_DEVICE = 41010;
	private static final int OTP_ATTEMPTS = 3;
	private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	static {
		if (System.getProperty("java.awt.headless") == null)
			System.setProperty("java.awt.headless", "true");
	}

	private final StandInServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<Long, String> captchas = new HashMap<>();
	private final Map<String, String> otps = new HashMap<>();
	/** Mobiles that finished an OTP sign-in here: their device may sign in again without OTP. */
	private final Set<String> knownMobiles = new HashSet<>();
	private long lastCaptchaId;

	private SignInRoutes(StandInServer server) {
		this.server = server;
	}

	static void register(StandInServer s) {
		SignInRoutes r = new SignInRoutes(s);
		s.route("POST", "/publicapp/upgrade", c -> s.gson.fromJson(s.data.get("app"), VersionUpgradeDto.class));
		s.route("POST", "/captcha/new/create", r::createCaptcha);
		s.route("POST", "/captcha/create", r::createCaptcha);
		s.route("POST", "/captcha/new/validate", r::validateCaptcha);
		s.route("POST", "/captcha/validate", r::validateCaptcha);
		s.route("POST", "/portal/validateOtp", r::validateOtp);
		s.route("POST", "/login/validatepublicappuser", r::knownDeviceLogin);
		s.route("POST", "/login/validateuser", c -> r.userLogin(c, "USER"));
		s.route("POST", "/login/others", c -> r.userLogin(c, "HELPDESK"));
		s.route("GET", "/login/logmeout", c -> {
			if (c.session() != null)
				s.sessions.remove(c.session());
			return new BaseDto();
		});
	}

	private Object createCaptcha(Call c) throws IOException {
		StringBuilder text = new StringBuilder();
		while (text.length() < 6)
			text.append(CAPTCHA_LETTERS.charAt(random.nextInt(CAPTCHA_LETTERS.length())));
		captchas.put(++lastCaptchaId, text.toString());
		System.out.println("CAPTCHA " + lastCaptchaId + " " + text);
		CaptchaImageDto answer = new CaptchaImageDto();
		answer.setId(lastCaptchaId);
		answer.setCaptchaImage(Base64.getEncoder().encodeToString(draw(text.toString())));
		answer.setInvalidOtpAttemptLimit(OTP_ATTEMPTS);
		return answer;
	}

	private byte[] draw(String text) throws IOException {
		BufferedImage image = new BufferedImage(180, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xF4F1E6));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
		g.setColor(new Color(0x1F3A68));
		for (int i = 0; i < text.length(); i++)
			g.drawString(text.substring(i, i + 1), 9 + i * 27 + (27 - g.getFontMetrics().charWidth(text.charAt(i))) / 2,
					34 + random.nextInt(9) - 4);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/** A wrong or unknown captcha answers WRONG_CAPTCHA and is dropped. A right one for a registered
	 *  mobile sends an OTP, or answers KNOWN_DEVICE when the app says this is the device's saved
	 *  number and that number finished an OTP sign-in here. */
	private Object validateCaptcha(Call c) {
		CaptchaImageDto request = c.body(CaptchaImageDto.class);
		PortalUserResponseDto answer = new PortalUserResponseDto();
		String mobile = request.getMobileNumber(), text = captchas.get(request.getId());
		if (text == null || !text.equalsIgnoreCase(request.getCaptcha())) {
			captchas.remove(request.getId());
			answer.setStatusCode(WRONG_CAPTCHA);
		} else if (server.family(mobile) == null)
			answer.setStatusCode(ErrorCodeDescription.ERROR_CARD_NOT_REGISTERED.getErrorCode());
		else {
			captchas.remove(request.getId());
			if ("true".equals(request.getIsAppId()) && knownMobiles.contains(mobile))
				answer.setStatusCode(KNOWN_DEVICE);
			else {
				String otp = String.valueOf(1000000 + random.nextInt(9000000));
				otps.put(mobile, otp);
				System.out.println("OTP " + mobile + " " + otp);
			}
		}
		return answer;
	}

	private Object validateOtp(Call c) {
		PortalUserDto request = c.body(PortalUserDto.class);
		PortalUserResponseDto answer = new PortalUserResponseDto();
		String otp = otps.get(request.getMobile());
		if (otp == null || !otp.equals(request.getOtp())) {
			answer.setStatusCode(ErrorCodeDescription.ERROR_WRONG_OTP.getErrorCode());
			return answer;
		}
		otps.remove(request.getMobile());
		knownMobiles.add(request.getMobile());
		answer.setAuthenticationStatus(true);
		answer.setSessionid(server.newSession(request.getMobile()));
		return answer;
	}

	/** The app's skip-OTP sign-in: the help-desk pair plus a mobile that finished an OTP sign-in
	 *  here. */
	private Object knownDeviceLogin(Call c) {
		LoginDto request = c.body(LoginDto.class);
		LoginResponseDto answer = new LoginResponseDto();
		String mobile = request.getMobileNumber();
		if (user(request, "HELPDESK") == null)
			answer.setStatusCode(ErrorCodeDescription.NOT_HELPDESK_USER.getErrorCode());
		else if (server.family(mobile) == null)
			answer.setStatusCode(ErrorCodeDescription.ERROR_CARD_NOT_REGISTERED.getErrorCode());
		else if (!knownMobiles.contains(mobile))
			answer.setStatusCode(ErrorCodeDescription.ERROR_SEND_OTP.getErrorCode());
		else {
			answer.setAuthenticationStatus(true);
			answer.setSessionid(server.newSession(mobile));
		}
		return answer;
	}

	/** User-name sign-in against the seed's users of the given role; a wrong pair answers 0 with
	 *  authenticationStatus false. */
	private Object userLogin(Call c, String role) {
		JsonObject user = user(c.body(LoginDto.class), role);
		LoginResponseDto answer = new LoginResponseDto();
		if (user != null) {
			answer.setAuthenticationStatus(true);
			answer.setSessionid(server.newSession(user.has("mobileNumber") ? user.get("mobileNumber").getAsString() : ""));
		}
		return answer;
	}

	private JsonObject user(LoginDto login, String role) {
		for (JsonElement e : server.data.get("users").getAsJsonArray()) {
			JsonObject u = e.getAsJsonObject();
			if (u.get("role").getAsString().equals(role) && u.get("userName").getAsString().equals(login.getUserName())
					&& u.get("password").getAsString().equals(login.getPassword()))
				return u;
		}
		return null;
	}
}
