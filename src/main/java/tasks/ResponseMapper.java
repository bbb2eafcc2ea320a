/*
 * Stateless shared map function that casts each input to ApiResponse and hands it to
 * TaskHelper.mapResponse; other input types throw ClassCastException.
 */
package tasks;

import api.ApiResponse;

import callback.MapFunction;

final class ResponseMapper implements MapFunction {
    private static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    public static MapFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        return TaskHelper.mapResponse((ApiResponse) input);
    }
}
