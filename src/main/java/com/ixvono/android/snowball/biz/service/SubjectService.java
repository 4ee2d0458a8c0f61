/*
 * sendSubjectImage sends one image file under its imageName, and sendSubject sends the post text
 * with allFileName. Nothing here orders the two calls, so callers decide the sequence.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Posting a new subject (post) with its images to a circle. Results reach the given
 * ResultListener.
 */
public interface SubjectService {

    void sendSubject(String uid, String title, String content, String circleId, String allFileName, float latitude, float longitude, ResultListener listener);

    void sendSubjectImage(String filePath, String uid, String circleId, String imageName, ResultListener listener);
}
