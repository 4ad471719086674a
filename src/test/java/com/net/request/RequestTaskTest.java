/*
 * Runs RequestTask objects through TaskExecutor against ReaderServer and checks what reaches the
 * callback. On success the callback gets the body as parsed by the listener, a JSONObject. On
 * failure it gets a ResponseException that carries the HTTP status. A one-slot queue carries each
 * answer from the callback back to the test thread, so run blocks until an answer arrives or the
 * wait times out.
 */
package com.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.net.request.error.RequestException;
import com.net.request.error.ResponseException;

/** A request run through TaskExecutor: the parsed body, or the error status. */
@RunWith(FyTestRunner.class)
public class RequestTaskTest {

	/**
	 * Capacity one: run takes each answer out before the next task starts. add throws
	 * IllegalStateException if a second answer arrives while one is still queued.
	 */
	private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
	}

	private Object run(RequestTask task) throws Exception {
		// Parses the response text; a body that is not JSON gives null rather than an exception.
		task.listener = str -> {
			try {
				return new JSONObject(str);
			} catch (Exception e) {
				return null;
			}
		};
		task.callback = new ResponseListener() {
			@Override
			public void onSuccess(Object result) {
				answers.add(result);
			}

			@Override
			public void onError(Exception e) {
				answers.add(e);
			}
		};
		TaskExecutor.getInstance().execute(task);
		// Waits up to ten seconds. poll returns null on timeout, so a missing answer makes the
		// test fail where the result is used.
		return answers.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void resultParsedOrErrorStatusGiven() throws Exception {
		RequestTask task = new RequestTask();
		// Posts version 1.0, and the test expects the answer's responses object to name 1.1.
		HttpPost post = new HttpPost("http://client.reader.example/client/update_version.php");
		post.setEntity(new StringEntity("{\"version\":\"1.0\"}", "UTF-8"));
		task.request = post;
		JSONObject result = (JSONObject) run(task);
		assertEquals("1.1", result.getJSONObject("responses").getString("version"));

		// A fresh task with only url set, pointing at a path the server does not route, which it
		// answers with 404.
		task = new RequestTask();
		task.url = "http://client.reader.example/client/none.php";
		Object error = run(task);
		assertTrue(error instanceof ResponseException);
		// The status is read through reflection, using setAccessible, from the field named code
		// that is declared on RequestException.
		java.lang.reflect.Field code = RequestException.class.getDeclaredField("code");
		code.setAccessible(true);
		assertEquals(404, code.get(error));
	}
}
