/*
 * Template for externally hosted games: instead of generating an index page under the casino
 * directory, generateIndexPage returns the external URL held by the template context.
 */
package com.valsavio.mobileweb.templates;

import com.valsavio.android.vfs.IWritableVFileProvider;
import com.valsavio.mobileweb.GameTemplate;
import com.valsavio.mobileweb.GameTemplateContext;
import com.valsavio.mobileweb.TemplateException;

public class ExternalGameTemplate extends GameTemplate {

    public ExternalGameTemplate(final GameTemplateContext context) {
        super("ignored", context);
    }

    @Override
    public String generateIndexPage(final IWritableVFileProvider casinoDir) throws TemplateException {
        return getContext().getExternalUrl();
    }

}
