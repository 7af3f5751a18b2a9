#!/bin/sh
# Builds src/main/res/raw/nd_res, the zip that commplatform's AgreementPresenter (nd_regist_agreement.txt)
# and both AreaCsv classes (city.csv: code,name,parentCode,level; read as GBK) open as a raw resource.
# Run from the project root: sh stubs/data/nd_res/make.sh
set -e
python3 - <<'PY'
import zipfile
d = 'stubs/data/nd_res/'
with zipfile.ZipFile('src/main/res/raw/nd_res', 'w', zipfile.ZIP_DEFLATED) as z:
    for name, enc in (('nd_regist_agreement.txt', 'utf-8'), ('city.csv', 'gbk')):
        info = zipfile.ZipInfo(name, (2020, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, open(d + name, encoding='utf-8').read().encode(enc))
PY
