package app.http;

/**
 * The survey and questionnaire jobs on the game's server: the survey's version and window config
 * (event 16: name, size), the question window config (event 13: title, increase) and the questionnaire's
 * submission (event 27: result). The result states the game asks for are the last ones the server gave
 * (3 until it gave one).
 */
public final class SurveyClient {
    /**
     * 3 until the server answers a state.
     */
    private static int surveyState = 3;
    private static int questionState = 3;

    public static void survey(String job) {
        GameServer.call("/survey/" + job, answer -> {
            // An answer without state keeps the last value instead of going back to 3.
            surveyState = answer.optInt("state", surveyState);
            GameServer.post(16, answer.optString("name"), answer.optString("size"));
        });
    }

    public static void getQuestionWinConfig() {
        GameServer.call("/question/winConfig", answer -> {
            questionState = answer.optInt("state", questionState);
            GameServer.post(13, answer.optString("title"), answer.optString("increase"));
        });
    }

    public static void openQuestionnaire(String data) {
        // A missing result posts false.
        GameServer.call("/question/submit", answer -> GameServer.post(27, answer.optBoolean("result")), data);
    }

    /**
     * Asked before any survey answer, this gives 3.
     */
    public static int getSurveyResState() {
        return surveyState;
    }

    public static int getQuestionResState() {
        return questionState;
    }
}
