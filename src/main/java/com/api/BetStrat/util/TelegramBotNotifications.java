/*
 * Sends a message through the Telegram Bot API sendMessage endpoint, built from environment
 * variables. Failures are only logged.
 */
package com.api.BetStrat.util;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TelegramBotNotifications {
    private static final Logger LOGGER = LoggerFactory.getLogger(TelegramBotNotifications.class);

    public static void sendToTelegram(String message) {
        // TELEGRAM_API_URL lets tests point requests at a local server.
        String api = System.getenv().getOrDefault("TELEGRAM_API_URL", "https://api.telegram.org");
        try (InputStream in = new URL(api + "/bot" + System.getenv("TELEGRAM_BOT_TOKEN") + "/sendMessage?chat_id="
                + System.getenv("TELEGRAM_CHAT_ID") + "&text=" + URLEncoder.encode(message, StandardCharsets.UTF_8)).openStream()) {
            // Reading the whole response makes the request complete before the stream closes.
            in.readAllBytes();
        } catch (Exception e) {
            LOGGER.error("Telegram notification failed: " + e);
        }
    }
}
