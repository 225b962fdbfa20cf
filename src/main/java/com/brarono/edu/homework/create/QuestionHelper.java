/*
 * Builds short text previews of six question string arrays, where each preview joins the first
 * three items of an array with "、". The static methods take the resource ids from
 * getQuestionArrays and read them through the given Context. They summarize one array, all arrays,
 * or all but up to two positions, and getQuestionItem reads a single raw item.
 */
package com.brarono.edu.homework.create;

import android.content.Context;

import com.brarono.edu.R;

public class QuestionHelper {
    private int[] questionRes;

    public static int[] getQuestionArrays(Context context) {
        return new int[]{R.array.question_1,
                R.array.question_2, R.array.question_3,R.array.question_4,
                R.array.question_5, R.array.question_6};
    }

    public static String summarizeOne(Context context, int[] questRes, int pos) {
        String[] strArray = context.getResources().getStringArray(questRes[pos]);
        //注意使用StringBuffer
        StringBuffer sb = new StringBuffer();
        int index = 0;
        for (String str : strArray) {
            if (index >= 3) {
                break;
            }
            sb.append(str);
            // The separator follows only the first two items, so {"a","b","c","d"} gives "a、b、c";
            // a one-item array {"a"} still gives "a、".
            if (index < 2) {
                sb.append("、");
            }
            index++;
        }
        return sb.toString();
    }

    /**
     * Does the same three-item join as summarizeOne for every id, so result i matches questRes[i].
     */
    public static String[] summarizeAll(Context context, int[] questRes) {
        String[] summay = new String[questRes.length];
        for (int i = 0; i < questRes.length; i++) {
            String[] strArray = context.getResources().getStringArray(questRes[i]);
            //注意使用StringBuffer
            StringBuffer sb = new StringBuffer();
            int index = 0;
            for (String str : strArray) {
                if (index >= 3) {
                    break;
                }
                sb.append(str);
                if (index < 2) {
                    sb.append("、");
                }
                index++;
            }
            summay[i] = sb.toString();

        }
        return summay;
    }

    public static String[] summarizeExcept(Context context, int[] questRes, int[] notSee){
        String[] summay = new String[questRes.length];
        // -1 never equals a loop index, so a null or empty notSee skips nothing, and entries past
        // the second are never read.
        int notSeeA = -1, notSeeB = -1;
        if (notSee != null && notSee.length > 0) {
            notSeeA = notSee[0];
            if (notSee.length > 1) {
                notSeeB = notSee[1];
            }
        }

        for (int i = 0; i < questRes.length; i++) {
            // Skipped positions stay null in the returned array, which keeps indexes aligned with
            // questRes; notSee {1} over six ids gives a null only at index 1.
            if (i == notSeeA || i == notSeeB) {
                continue;
            }
            String[] strArray = context.getResources().getStringArray(questRes[i]);
            //注意使用StringBuffer
            StringBuffer sb = new StringBuffer();
            int index = 0;
            for (String str : strArray) {
                if (index >= 3) {
                    break;
                }
                sb.append(str);
                if (index < 2) {
                    sb.append("、");
                }
                index++;
            }
            summay[i] = sb.toString();

        }
        return summay;
    }

    public static String getQuestionItem(Context context, int qIdx, int iIdx) {
        int[] questRes = getQuestionArrays(context);
        // Only qIdx is range-checked against the six arrays, and past the end it returns an empty
        // string; iIdx indexes the chosen array directly.
        if (questRes.length > qIdx) {
            return context.getResources().getStringArray(questRes[qIdx])[iIdx];
        }
        return "";
    }
}
