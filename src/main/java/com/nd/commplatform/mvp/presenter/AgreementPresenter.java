/*
 * Reads the registration agreement text from a zip archive stored as the raw resource nd_res and
 * hands it to the view. It walks the archive's entries until one is named nd_regist_agreement.txt.
 * It then reads that entry line by line and passes the joined text to setAgreementContent.
 */
package com.nd.commplatform.mvp.presenter;

import com.nd.commplatform.mvp.iview.IAgreementView;
import com.nd.commplatform.r.Res;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AgreementPresenter {

    private IAgreementView mIAgreementView;

    public AgreementPresenter(IAgreementView iAgreementView) {
        mIAgreementView = iAgreementView;
    }

    public void loadAgreement() {
        try {
            InputStream is  = mIAgreementView.getContext().getResources().openRawResource(Res.raw.nd_res);
            ZipInputStream zipInput = new ZipInputStream(is);
            // The reader wraps the zip stream, so once getNextEntry has positioned it, readLine
            // returns only the current entry's content.
            BufferedReader br = new BufferedReader(new InputStreamReader(zipInput));
            StringBuffer sb = new StringBuffer();
            ZipEntry zipEntry = null;
            String line = null;
            while((zipEntry = zipInput.getNextEntry()) != null) {
                if (zipEntry.getName().equals("nd_regist_agreement.txt")) {
                    // Each line gets a '\n' appended, so non-empty text ends with a newline. If no
                    // entry matches, an empty string is sent.
                    while((line = br.readLine()) != null) {
                        sb.append(line);
                        sb.append('\n');
                    }
                    break;
                }
            }
            br.close();
            zipInput.close();
            is.close();
            mIAgreementView.setAgreementContent(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
